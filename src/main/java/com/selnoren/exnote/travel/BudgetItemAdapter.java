/*
 * Binds each Budget in the list to a row that shows the destination country's flag, its currency
 * code, and the amount formatted in that currency. Rows are recycled: a new row's views are looked
 * up once and kept in a ViewHolder stored as the row's tag.
 */
package com.selnoren.exnote.travel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnoren.exnote.travel.data.Budget;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class BudgetItemAdapter extends ArrayAdapter<Budget> {
	private Activity mActivity;
	private ArrayList<Budget> mDatas;
	
	public BudgetItemAdapter(Context context, int textViewResourceId, ArrayList<Budget> objects) {
		super(context, textViewResourceId, objects);
		
		// The context must be an Activity, because its layout inflater builds the rows; any other
		// Context fails this cast with a ClassCastException.
		mActivity = (Activity)context;
		mDatas = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Budget item = mDatas.get(position);
		
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_budget, null);
			
			viewHolder = new ViewHolder();
			viewHolder.imgvFlag = (ImageView)convertView.findViewById(R.id.imgvCountryFlag);
			viewHolder.lblCurrencyCode = (TextView)convertView.findViewById(R.id.lblCurrencyCode);
			viewHolder.lblBudgetValue = (TextView)convertView.findViewById(R.id.lblBudgetValue);
			
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder, so no view lookups are repeated here.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.item = item;
		
		// Views
		Currency currency = Currency.getInstance( item.getErBudgetLocale() );
		NumberFormat nf = NumberFormat.getCurrencyInstance( item.getErBudgetLocale() );
		
		// The drawable is found by name from the lowercased country code, so country FR gives
		// flag_fr.
		viewHolder.imgvFlag.setImageResource( Common.getResId(mActivity.getApplicationContext(), "flag_" + item.getErBudgetLocale().getCountry().toLowerCase(Locale.ROOT) ) );
		viewHolder.lblCurrencyCode.setText( currency.getCurrencyCode() );
		// Formatting follows the budget locale, so the symbol and decimal places match the budget
		// currency.
		viewHolder.lblBudgetValue.setText( nf.format(item.getBudget()) );
		
		return convertView;
	}
	
	static class ViewHolder {
		Budget item;
		ImageView imgvFlag;
		TextView lblCurrencyCode;
		TextView lblBudgetValue;
	}
}
