/*
 * Builds a report card view: the constructor inflates item_report into this LinearLayout and
 * caches its icon, title, title-value and row container views. Callers fill the fields through the
 * setters and then call init(), which copies them into those views, adds one row per entry of the
 * values map, and colors the container's border. Nothing reaches the screen until init() runs, so
 * setter calls made after it have no visible effect.
 */
package com.selnoren.exnote.travel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Set;

public class ReportItem extends LinearLayout{
    private Context mContext;
    private String mTitle;
    private String mTitleValue;
    private int mIconResId;
    private HashMap<String, String> mValues;
    /**
     * Stored and returned by its accessors only; init() does not display it.
     */
    private double mConvertedTotalValue;
    /**
     * Used as the border color in init() and, when mIsIconTint is set, also as the icon tint.
     */
    private int mColor;
    private boolean mIsIconTint;

    LinearLayout mItemsLinearLayout;
    ImageView mIconImageView;
    TextView mTitleTextView;
    TextView mTitleValueTextView;

    public ReportItem(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout to this view, so the findViewById calls below
        // search inside this ReportItem.
        inflater.inflate(R.layout.item_report, this, true);

        mContext = context;
        mIconImageView = (ImageView) this.findViewById(R.id.imgvReportItemIcon);
        mTitleTextView = (TextView) this.findViewById(R.id.lblReportItemTitle);
        mTitleValueTextView = (TextView) this.findViewById(R.id.lblReportItemTitleValue);
        mItemsLinearLayout = (LinearLayout) this.findViewById(R.id.llReportItem);
    }


    /**
     * Requires setValues to have been called with a non-null map. Rows are appended to
     * mItemsLinearLayout, not replaced, so each further call adds another full set of rows.
     */
    public void init(){
        mIconImageView.setImageResource(mIconResId);
        mTitleTextView.setText(mTitle);
        mTitleValueTextView.setText(mTitleValue);
        if (mIsIconTint){
            // SRC_IN keeps the icon's alpha shape but replaces its colors with mColor, giving a
            // single-color silhouette.
            mIconImageView.setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
        }

        // HashMap iteration order is not insertion order, so the rows may appear in a different
        // order than the map was filled.
        Set<String> keys = mValues.keySet();
        for(String key: keys){
            String value = "";
            if (mValues.containsKey(key)) {
                value = mValues.get(key);
            }

            LinearLayout llRow = new LinearLayout(mContext);
            llRow.setOrientation(LinearLayout.HORIZONTAL);
            llRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

            // The key sits on the left at its natural width, in grey at 14sp.
            TextView txtCurrencyCode = new TextView(mContext);
            txtCurrencyCode.setText(key);
            txtCurrencyCode.setTextSize(14);
            txtCurrencyCode.setTextColor(Color.rgb(130, 130,130));
            txtCurrencyCode.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
            llRow.addView(txtCurrencyCode);

            TextView txtCurrencyValue = new TextView(mContext);
            txtCurrencyValue.setText(value);
            txtCurrencyValue.setTextSize(14);
            txtCurrencyValue.setTextColor(Color.rgb(130, 130,130));
            // Weight 1 gives the value all the width left after the key, and right gravity pushes
            // its text to the row's right edge.
            txtCurrencyValue.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT, 1.0f));
            txtCurrencyValue.setGravity(Gravity.RIGHT);
            llRow.addView(txtCurrencyValue);

            mItemsLinearLayout.addView(llRow);
        }

        // Assumes the container's background is a LayerDrawable whose first layer is a
        // GradientDrawable; the stroke drawn on it is 4 pixels wide in mColor.
        LayerDrawable bgDrawable = (LayerDrawable) mItemsLinearLayout.getBackground();
        final GradientDrawable shape =  (GradientDrawable) bgDrawable.getDrawable(0);
        shape.setStroke(4, mColor);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getTitleValue() {
        return mTitleValue;
    }

    public void setTitleValue(String mTitleValue) {
        this.mTitleValue = mTitleValue;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public void setIcon(int mIconResId) {
        this.mIconResId = mIconResId;
    }

    public HashMap<String, String> getValues() {
        return mValues;
    }

    public void setValues(HashMap<String, String> mValues) {
        this.mValues = mValues;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }

    public boolean isIsIconTint() {
        return mIsIconTint;
    }

    public void setIsIconTint(boolean mIsIconTint) {
        this.mIsIconTint = mIsIconTint;
    }

    public double getConvertedTotalValue() {
        return mConvertedTotalValue;
    }

    public void setConvertedTotalValue(double mConvertedTotalValue) {
        this.mConvertedTotalValue = mConvertedTotalValue;
    }

    @Override
    public String toString() {
        // Only the title and title value are included; the value rows and color are left out.
        return "[ title=" + getTitle() + ", titlevalue=" + getTitleValue() + "]";
    }
}
