/*
 * Shows a row of category icons and highlights the one at selectedPosition. onCreateViewHolder
 * inflates item_category and ties each holder back to this adapter. onBindViewHolder stores the
 * Category on the holder for click handling and resolves the icon drawable by name. It then tints
 * the icon. context, items and selectedPosition are public fields with no constructor, so they
 * must be set before the list is first laid out.
 */
package app.travel.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.R;

import app.export.TransactionAddListener;
import com.selnoren.exnote.travel.model.Category;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list. Every element is cast to Category when bound.
     */
    public ArrayList items;
    public Context context;
    public TransactionAddListener listener;
    /**
     * Compared against the bound position, so only one row is tinted at a time. A value outside
     * the list range leaves every icon gray.
     */
    public int selectedPosition;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder)viewHolder;
        Category item = (Category) items.get(position);
        categoryViewHolder.category = item;

        Context context = this.context;
        categoryViewHolder.imgIcon.setImageResource(com.selnoren.exnote.travel.Common.getResId(context, item.getIcon()));
        categoryViewHolder.nameText.setText(item.getName());
        if (this.selectedPosition == position) {
            int color;
            // getColor is null-checked so getColorInt is only read when a color was stored.
            if (item.getColor() == null) {
                color = context.getResources().getColor(R.color.colorTextDescription);
            } else {
                color = item.getColorInt();
            }
            categoryViewHolder.imgIcon.setColorFilter(color);
        } else {
            categoryViewHolder.imgIcon.setColorFilter(Color.LTGRAY);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(this, itemView);
    }
}
