package app.travel.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.R;

import app.export.TransactionAddListener;
import app.model.Category;

import h1.k1;

import java.util.ArrayList;

/**
 * Fields are set from outside, so items and context must be assigned before the list is bound.
 */
public final class CategoryAdapter extends h1.k0_2 {
    public ArrayList items;
    public Context context;
    public TransactionAddListener selectedCategory;
    public int selectedPosition;

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final void f(k1 viewHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder)viewHolder;
        Category item = (Category) items.get(i);
        categoryViewHolder.category = item;

        Context context = this.context;
        String kind = item.getStyle();
        categoryViewHolder.imgIcon.setImageResource(com.bumptech.glide.f_2.L(context, kind));
        kind = item.getAccent();
        categoryViewHolder.nameText.setText(kind);
        // The selected category is tinted with its own color, or the description color when it has
        // none. Every other category gets one fixed tint.
        if (this.selectedPosition == i) {
            int color;
            // getColorValue is null-checked so getColor is only read when a color was stored.
            if (item.getColorValue() == null) {
                color = context.getResources().getColor(R.color.colorTextDescription);
            } else {
                color = item.getColor();
            }
            categoryViewHolder.imgIcon.setColorFilter(color);
        } else {
            categoryViewHolder.imgIcon.setColorFilter(-3355444);
        }
    }

    @Override
    public final k1 g(RecyclerView recyclerView, int i) {
        View itemView = androidx.activity.j_2.n(recyclerView, R.layout.item_category, recyclerView, false);
        return (new CategoryViewHolder(this, itemView));
    }
}
