/*
 * Caches the icon and name views of one category row. Taps on the row go to the CategoryAdapter
 * through a ClickHandler with action number 10. category is filled in by
 * CategoryAdapter.onBindViewHolder.
 */
package app.travel.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnoren.exnote.travel.R;

import com.selnoren.exnote.travel.model.Category;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.ClickHandler;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imgIcon;
    public final TextView nameText;
    public final CategoryAdapter adapter;
    public Category category;

    public CategoryViewHolder(CategoryAdapter categoryAdapter, View view) {
        super(view);
        this.adapter = categoryAdapter;
        this.imgIcon = view.findViewById(R.id.imgvIcon);
        this.nameText = view.findViewById(R.id.txtvName);
        view.setOnClickListener(new ClickHandler(10,this,categoryAdapter));
    }
}
