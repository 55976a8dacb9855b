/*
 * Caches the icon, name and reorder handle of one category row and sends its taps to
 * CategoryActionListener: a tap on the row uses action 0, which opens the category's settings, and
 * a tap on the delete button uses action 1, which shows a confirmation dialog listing how many
 * transactions use the category.
 */
package app.travel.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnoren.exnote.travel.model.Category;

import com.selnoren.exnote.travel.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryItemHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView name;
    public final ImageView reorderHandle;

    /**
     * Both listeners read this field when tapped, so it must be set at bind time.
     */
    public Category category;
    public final ItemAdapter adapter;

    public CategoryItemHolder(ItemAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        icon = itemView.findViewById(R.id.imgvIcon);
        name = itemView.findViewById(R.id.txtvName);
        ImageButton deleteButton = itemView.findViewById(R.id.ibtnDelete);
        reorderHandle = itemView.findViewById(R.id.imgvReorder);

        itemView.setOnClickListener(new CategoryActionListener(this, 0));
        deleteButton.setOnClickListener(new CategoryActionListener(this, 1));
    }
}
