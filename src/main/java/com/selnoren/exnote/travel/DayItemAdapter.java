/*
 * Shows a strip of day cells. One entry stands for all days and is marked "A" with a localised
 * label; each other cell shows a date's day number and short month. A single selected position,
 * kept in the adapter, decides which cell gets the primary-colour background and light text, while
 * the others use fixed grey colours. Callers change the position through setSelectedItemIndex.
 * getView reads it on every bind, so cells repaint only when the list redraws them.
 */
package com.selnoren.exnote.travel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnoren.exnote.travel.data.Day;

import java.util.ArrayList;
import java.util.Calendar;

public class DayItemAdapter extends ArrayAdapter<Day> {

    private Activity mActivity;
    private ArrayList<Day> mDatas;
    /**
     * Starts at 0, so the first row is drawn as selected until the caller sets another index.
     */
    private int mSelectedItemIndex;
    /**
     * The colours are resolved once here rather than on every getView call.
     */
    private int mSelectedBgColor;
    private int mUnSelectedBgColor;
    private int mSelectedColor;
    private int mUnSelectedColor;

    public DayItemAdapter(Context context, int layoutResource, ArrayList<Day> datas) {
        super(context, layoutResource, datas);

        // The context must be an Activity, both for the inflater and for the colour lookup below.
        mActivity = (Activity) context;
        mDatas = datas;

        mSelectedBgColor = mActivity.getResources().getColor(R.color.colorPrimary);
        mUnSelectedBgColor = Color.parseColor("#F2F2F2");
        mSelectedColor = Color.parseColor("#FFFFFF");
        mUnSelectedColor = Color.parseColor("#7F7F7F");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Day item;
        View rowView = convertView;
        item = mDatas.get(position);
        ViewHolder vh;

        Context ctx = mActivity.getApplicationContext();

        if (rowView == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            // Passing parent with attachToRoot set to false applies the row's own layout
            // parameters without adding the row to the list.
            rowView = inflater.inflate(R.layout.item_day, parent, false);

            vh = new ViewHolder();
            vh.flDay = (FrameLayout) rowView.findViewById(R.id.flDay);
            vh.layoutDayNo = (LinearLayout) rowView.findViewById(R.id.layoutDayNo);

            vh.lblDay = (TextView) rowView.findViewById(R.id.lblDay);
            vh.lblMonth = (TextView) rowView.findViewById(R.id.lblMonth);

            rowView.setTag(vh);
        } else {
            vh = (ViewHolder) rowView.getTag();
        }

        vh.item = item;

        // A day flagged isAll takes its label from a string resource rather than from a date.
        if (item.isAll()) {
            vh.layoutDayNo.setVisibility(View.VISIBLE);
            vh.lblDay.setText("A");
            vh.lblMonth.setText(ctx.getResources().getText(R.string.all));

            if (mSelectedItemIndex == position) {
                vh.flDay.setBackgroundColor(mSelectedBgColor);
                vh.lblDay.setTextColor(mSelectedColor);
                vh.lblMonth.setTextColor(mSelectedColor);
            } else {
                vh.flDay.setBackgroundColor(mUnSelectedBgColor);
                vh.lblDay.setTextColor(mUnSelectedColor);
                vh.lblMonth.setTextColor(mUnSelectedColor);

            }
        } else {
            vh.layoutDayNo.setVisibility(View.VISIBLE);
            // The calendar uses the device's default time zone, so the day number follows that
            // zone.
            Calendar cal = Calendar.getInstance();
            cal.setTime(item.getDate());

            // Calendar.DATE is the day of the month; for 5 March the cell shows "5" above the
            // month text that Common formats with the MMM pattern.
            vh.lblDay.setText(String.valueOf(cal.get(Calendar.DATE)));
            vh.lblMonth.setText(Common.getDateStringFromDate(cal.getTime(), null, "MMM"));

            if (mSelectedItemIndex == position) {
                vh.flDay.setBackgroundColor(mSelectedBgColor);
                vh.lblDay.setTextColor(mSelectedColor);
                vh.lblMonth.setTextColor(mSelectedColor);
            } else {
                vh.flDay.setBackgroundColor(mUnSelectedBgColor);
                vh.lblDay.setTextColor(mUnSelectedColor);
                vh.lblMonth.setTextColor(mUnSelectedColor);

            }
        }

        return rowView;
    }

    public int getSelectedItemIndex() {
        return mSelectedItemIndex;
    }

    /**
     * Nothing is redrawn here; the caller must refresh the list, for example with
     * notifyDataSetChanged, before the new highlight appears.
     */
    public void setSelectedItemIndex(int selectedItemIndex) {
        this.mSelectedItemIndex = selectedItemIndex;
    }

    static class ViewHolder {
        FrameLayout flDay;
        LinearLayout layoutDayNo;
        TextView lblDay;
        TextView lblMonth;
        Day item;
    }
}
