/*
 * Supplies list rows for backup records, each showing the record's name and, when its size is
 * positive, a formatted file size. Recycled rows carry a tagged holder, so the two text views are
 * looked up only once per inflated row.
 */
package com.selnoren.exnote.travel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.backup.DatedRecord;

import java.util.ArrayList;

public class BackupItemAdapter extends ArrayAdapter<DatedRecord> {
	private Activity mActivity = null;
	/**
	 * Same list handed to the superclass, kept so getView can index it directly by position.
	 */
	private ArrayList<DatedRecord> mDatas = null;
	
	public BackupItemAdapter(Context context, int textViewResourceId,
			ArrayList<DatedRecord> objects) {
		super(context, textViewResourceId, objects);
		// The context must be an Activity, because its layout inflater builds the rows; any other
		// Context fails this cast with a ClassCastException.
		mActivity = (Activity)context;
		mDatas = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		DatedRecord item = mDatas.get(position);
		
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_backup, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView)convertView.findViewById(R.id.lblBackupFilename);
			holder.subTextView = (TextView)convertView.findViewById(R.id.lblBackupFileSize);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// set values
		holder.item = item;
		holder.titleTextView.setText(item.name);
		// The empty text must be set explicitly for sizes of zero or less, because a recycled row
		// would otherwise keep the previous record's size.
		if(item.size > 0) {
			holder.subTextView.setText( Common.getFileSizeString( item.size ) );
		} else {
			holder.subTextView.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		DatedRecord item;
		TextView titleTextView, subTextView;
	}
	
}
