/*
 * Feeds a picker grid from the dialog's options array: each position's string is turned into a
 * drawable resource id by Common.getResId and shown in an ImageView. The count, the items and the
 * views all read that same array, so options must be a String[] or each cast throws.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.R;

public final class CategoryIconAdapter extends BaseAdapter {
    public final Context context;
    public final OptionPickerDialog dialog;

    public CategoryIconAdapter(OptionPickerDialog dialog, Context context){
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final int getCount(){
        return ((String[]) this.dialog.options).length;
    }

    @Override
    public final Object getItem(int position){
        return ((String[]) this.dialog.options)[position];
    }

    @Override
    public final long getItemId(int position){
        // The position doubles as the id, so ids are stable only while the options array stays the
        // same.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent){
        // A recycled view is reused as is; a new one is inflated from item_icon without attaching
        // it, since the list attaches what getView returns.
        ImageView imgv = convertView == null ? (ImageView)this.dialog.getLayoutInflater().inflate(R.layout.item_icon, parent, false) : (ImageView)convertView;
        String iconCode = ((String[]) this.dialog.options)[position];
        int iconResId = Common.getResId(this.context, iconCode);
        imgv.setImageResource(iconResId);
        return imgv;
    }
}
