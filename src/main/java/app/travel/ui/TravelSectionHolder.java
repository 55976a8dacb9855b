/*
 * Holds the title view and nested RecyclerView of one travel section; other code assigns both
 * fields.
 */
package app.travel.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


public final class TravelSectionHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public RecyclerView recyclerView;

    public TravelSectionHolder(View itemView) {
        super(itemView);
    }
}
