/*
 * Binds each Country in the list to a row with its flag, its country name and code, and a check
 * mark shown only for selected entries. Each inflated row keeps a ViewHolder in its tag, so
 * getView looks up the child views once per row and afterwards only rebinds the data.
 */
package com.selnoren.exnote.travel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnoren.exnote.travel.data.Country;

import java.util.ArrayList;

public class CountryItemAdapter extends ArrayAdapter<Country> {

    private Activity mActivity;
    private ArrayList<Country> mDatas;

    public CountryItemAdapter(Context context, int layoutResource, ArrayList<Country> datas) {
        super(context, layoutResource, datas);

        // A context that is not an Activity fails this cast, because getView inflates rows through
        // the Activity's layout inflater.
        mActivity = (Activity) context;
        mDatas = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Country item;
        View rowView = convertView;
        item = mDatas.get(position);
        ViewHolder vh;

        if (rowView == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.item_country, null);

            vh = new ViewHolder();
            vh.imgvFlag = (ImageView) rowView.findViewById(R.id.imgvTravelItemFlag);
            vh.lblCountryName = (TextView) rowView.findViewById(R.id.lblCountryName);

            vh.imgvSelectedCheckMark = (ImageView) rowView.findViewById(R.id.imgvSelectedCheckMark);

            rowView.setTag(vh);
        } else {
            vh = (ViewHolder) rowView.getTag();
        }

        vh.item = item;

        vh.imgvFlag.setImageResource(item.getFlagImageID());
        // Under an English default locale, a locale for Germany shows "Germany (DE)"; getCountry
        // gives the two-letter region code.
        vh.lblCountryName.setText(item.getLocale().getDisplayCountry() + " (" + item.getLocale().getCountry() + ")");

        // Both states are written each time because the row may be recycled from a selected item.
        if (item.isSelected()) {
            vh.imgvSelectedCheckMark.setVisibility(View.VISIBLE);
        } else {
            vh.imgvSelectedCheckMark.setVisibility(View.GONE);
        }

        return rowView;
    }
    static class ViewHolder {
        ImageView imgvFlag;
        TextView lblCountryName;
        ImageView imgvSelectedCheckMark;
        Country item;
    }
}
