/*
 * Draws each category as an icon and a name, and tints the icon of the row at mSelectedIndex with
 * the category's color while every other row gets a fixed grey. mSelectedIndex starts at 0, so the
 * first row shows as selected until a caller changes it. setSelectedIndex only stores the index,
 * so the rows change color the next time the list calls getView.
 */
package com.selnoren.exnote.travel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnoren.exnote.travel.data.Category;

import java.util.ArrayList;

public class Category2ItemAdapter extends ArrayAdapter<Category> {
    private Activity mActivity;
    private ArrayList<Category> mDatas;
    private int mSelectedIndex;

    public Category2ItemAdapter(Context context, int textViewResourceId, ArrayList<Category> objects) {
        super(context, textViewResourceId, objects);
        // The context must be an Activity because its layout inflater is used; any other Context
        // makes this cast throw ClassCastException.
        mActivity = (Activity) context;
        mDatas = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Category item = mDatas.get(position);

        // A new row is inflated only when there is no recycled view; recycled rows reuse the
        // ViewHolder kept in their tag.
        if(convertView == null) {
            LayoutInflater vi = mActivity.getLayoutInflater();
            convertView = vi.inflate(R.layout.item_category2, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imgvCategoryItemIcon);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.lblCategoryItemName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.item = item;
        viewHolder.textView.setText(item.getName());

        int iconResId = Common.getResId(mActivity.getApplicationContext(), item.getIconName());
        viewHolder.imageView.setImageResource(iconResId);
        // The tint is set on every bind, so a recycled row never keeps the color from its previous
        // position.
        if(position == mSelectedIndex) {
            viewHolder.imageView.setColorFilter(item.getColor(), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            viewHolder.imageView.setColorFilter(Color.rgb(170, 170, 170), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        return convertView;
    }

    static class ViewHolder {
        Category item;
        TextView textView;
        ImageView imageView;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int mSelectedIndex) {
        this.mSelectedIndex = mSelectedIndex;
    }
}
