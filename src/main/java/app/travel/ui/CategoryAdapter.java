package app.travel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.R;

import app.export.TransactionAddListener;
import com.selnoren.exnote.travel.model.Category;

import java.util.ArrayList;

/**
 * Fields are set from outside, so items and context must be assigned before the list is bound.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items;
    public Context context;
    public TransactionAddListener selectedCategory;
    public int selectedPosition;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder)viewHolder;
        Category item = (Category) items.get(i);
        categoryViewHolder.category = item;

        Context context = this.context;
        String kind = item.getIcon();
        categoryViewHolder.imgIcon.setImageResource(com.selnoren.exnote.travel.Common.getResId(context, kind));
        kind = item.getName();
        categoryViewHolder.nameText.setText(kind);
        // The selected category is tinted with its own color, or the description color when it has
        // none. Every other category gets one fixed tint.
        if (this.selectedPosition == i) {
            int color;
            // getColor is null-checked so getColorInt is only read when a color was stored.
            if (item.getColor() == null) {
                color = context.getResources().getColor(R.color.colorTextDescription);
            } else {
                color = item.getColorInt();
            }
            categoryViewHolder.imgIcon.setColorFilter(color);
        } else {
            categoryViewHolder.imgIcon.setColorFilter(-3355444);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_category, recyclerView, false);
        return (new CategoryViewHolder(this, itemView));
    }
}
