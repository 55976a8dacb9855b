/*
 * Draws each category row with an icon tinted by the category's color, its name and a delete
 * button. Delete taps are passed to the CategoryItemListener with the row position, which is
 * stored in the button's tag on every bind. setListener must be called before a delete tap
 * happens, because the click handler calls mListener directly.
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

import com.selnoren.exnote.travel.data.Category;

import java.util.ArrayList;

public class CategoryItemAdapter extends ArrayAdapter<Category> {
    private Activity mActivity;
    private ArrayList<Category> mDatas;
    private CategoryItemListener mListener;

    public CategoryItemAdapter(Context context, int textViewResourceId, ArrayList<Category> objects) {
        super(context, textViewResourceId, objects);
        // Requires an Activity context for getLayoutInflater; any other Context makes this cast
        // throw.
        mActivity = (Activity) context;
        mDatas = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Category item = mDatas.get(position);

        if(convertView == null) {
            LayoutInflater vi = mActivity.getLayoutInflater();
            convertView = vi.inflate(R.layout.item_category, null);
            viewHolder = new ViewHolder();
            viewHolder.imgvIcon = (ImageView)convertView.findViewById(R.id.imgvCategoryIcon);
            viewHolder.lblName = (TextView)convertView.findViewById(R.id.lblCategoryName);
            viewHolder.btnDeleteButton = (ImageView)convertView.findViewById(R.id.btnCategoryDelete);
            // The click listener is attached once per inflated view and reads the position from
            // the tag when tapped, so it stays correct after the row is recycled.
            viewHolder.btnDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds a boxed Integer, which is unboxed here into the position.
                    mListener.onClickDeleteButton( (int) v.getTag());
                }
            });

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.item = item;
        // recycled views must point to the current position
        viewHolder.btnDeleteButton.setTag(position);
        int resId = Common.getResId(mActivity.getApplicationContext(), item.getIconName());
        viewHolder.imgvIcon.setImageResource(resId);
        // The tint comes from each category's own color, so every row can differ.
        viewHolder.imgvIcon.setColorFilter(item.getColor());
        viewHolder.lblName.setText(item.getName());

        return convertView;
    }

    static class ViewHolder {
        Category item;
        TextView lblName;
        ImageView imgvIcon;
        ImageView btnDeleteButton;
    }

    public CategoryItemListener getListener() {
        return mListener;
    }

    public void setListener(CategoryItemListener mListener) {
        this.mListener = mListener;
    }
}
