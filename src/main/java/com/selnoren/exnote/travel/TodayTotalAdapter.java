/*
 * Renders each `TodayTotal` as a row with the budget's currency label, the period's spending and
 * the remaining balance. Each value appears once formatted in the budget locale's currency and
 * once, using the precomputed converted value, in the home locale's currency. Looked-up views are
 * cached in a holder stored as the row's tag so that recycled rows only rebind text.
 */
package com.selnoren.exnote.travel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnoren.exnote.travel.data.Budget;
import com.selnoren.exnote.travel.data.TodayTotal;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;

public class TodayTotalAdapter extends ArrayAdapter<TodayTotal> {
	
	private ArrayList<TodayTotal> mDatas;
	private Activity mActivity;

	public TodayTotalAdapter(Context context, int textViewResourceId, ArrayList<TodayTotal> objects) {
		super(context, textViewResourceId, objects);

        mActivity = (Activity) context;
        mDatas = objects;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TodayTotal item = mDatas.get(position);
		ViewHolder viewHolder = null;

		// The inflated row is not attached to a parent here.
		if(convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_today_total, null);
			viewHolder = new ViewHolder();

			viewHolder.lblTTCurrency = (TextView) convertView.findViewById(R.id.lblTTCurrency);
			viewHolder.lblTTSpendingsValue = (TextView) convertView.findViewById(R.id.lblTTSpendingsValue);
			viewHolder.lblTTSpendingsConvertedValue = (TextView) convertView.findViewById(R.id.lblTTSpendingsConvertedValue);
			viewHolder.lblTTBalanceValue = (TextView) convertView.findViewById(R.id.lblTTBalanceValue);
			viewHolder.lblTTBalanceConvertedValue = (TextView) convertView.findViewById(R.id.lblTTBalanceConvertedValue);

			convertView.setTag(viewHolder);
		} else {
			// A recycled view always carries the holder set when it was inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}


		viewHolder.item = item;

		Budget b = item.getBudget();

		// The currency comes from the budget locale, so this label always matches the currency
		// used by `budgetNF` below.
		Currency c = Currency.getInstance(b.getErBudgetLocale());
		DecimalFormat budgetNF = (DecimalFormat)NumberFormat.getCurrencyInstance(b.getErBudgetLocale());
		DecimalFormat homeNF = (DecimalFormat)NumberFormat.getCurrencyInstance(b.getErHomeLocale());

		// The label is the ISO code followed by the locale's symbol in parentheses.
		viewHolder.lblTTCurrency.setText(c.getCurrencyCode() + " (" + c.getSymbol() + ")");
		viewHolder.lblTTSpendingsValue.setText(budgetNF.format(item.getSpending()));
		viewHolder.lblTTSpendingsConvertedValue.setText(homeNF.format(item.getSpendingConverted()));
		viewHolder.lblTTBalanceValue.setText(budgetNF.format(item.getBalance()));
		viewHolder.lblTTBalanceConvertedValue.setText(homeNF.format(item.getBalanceConverted()));

		return convertView;
	}

	static class ViewHolder {
        TodayTotal item;
		TextView lblTTCurrency;
		TextView lblTTSpendingsValue;
		TextView lblTTSpendingsConvertedValue;
		TextView lblTTBalanceValue;
		TextView lblTTBalanceConvertedValue;
	}

}
