/*
 * Shows a spinner's selected row as a fixed title above the chosen value as subtitle. `mChecked`
 * holds one flag per value and is rewritten on each `getView` call so that only the rendered
 * position is true. `setTitle` swaps the title and asks the spinner to redraw.
 */
package com.selnoren.exnote.travel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<String> {
	
	private ArrayList<String> mValues;
	private String mTitle;
	private Context mContext;
	private ArrayList<Boolean> mChecked;
	
	public SpinnerAdapter (Context context, int resource, ArrayList<String> values, String title) {
		super(context, resource, values);
		this.mValues = values;
		this.mContext = context;
		this.mTitle = title;
		this.mChecked = new ArrayList<Boolean>();
		
		for (int i=0; i<mValues.size(); i++) {
			mChecked.add(false);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call, and `convertView` is not reused.
		View row = View.inflate(mContext, R.layout.item_spinner_title, null);
		TextView textTitle = (TextView)row.findViewById(R.id.text_title);
		TextView textSubtitle = (TextView)row.findViewById(R.id.text_subTitle);
		textTitle.setText(mTitle);
		textSubtitle.setText(mValues.get(position));
		
		
		// After this loop exactly one flag, the one at `position`, is true.
		for(int i=0; i<mChecked.size(); i++) {
			if (i==position) {
				mChecked.set(i, true);
			} else {
				mChecked.set(i, false);
			}
		}

		return row;
	}
	
	public void setTitle(String title) {
		this.mTitle = title;
		notifyDataSetChanged();
	}

}
