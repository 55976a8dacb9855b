/*
 * Caches the icon, name and reorder handle of one travel row in the reorder list and sends its
 * taps to ReorderActionListener. A tap on the row uses action 0, which does nothing, and a tap on
 * the delete button uses action 1, which opens the travel action dialog.
 */
package app.travel.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnoren.exnote.travel.model.Travel;

import com.selnoren.exnote.travel.R;

import androidx.recyclerview.widget.RecyclerView;

public final class TravelItemHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView name;
    public final ImageView reorderHandle;

    /**
     * The delete listener reads this when tapped, so it must be set at bind time.
     */
    public Travel travel;
    public final ItemAdapter adapter;

    public TravelItemHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = itemView.findViewById(R.id.imgvIcon);
        name = itemView.findViewById(R.id.txtvName);
        ImageButton deleteButton = itemView.findViewById(R.id.ibtnDelete);
        reorderHandle = itemView.findViewById(R.id.imgvReorder);

        itemView.setOnClickListener(new ReorderActionListener(this, 0));
        deleteButton.setOnClickListener(new ReorderActionListener(this, 1));
    }
}
