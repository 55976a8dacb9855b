/*
 * Handles taps on travel rows in the reorder list. Action 0, a tap on the row itself, does
 * nothing. Any other action wraps the hosting ReorderTravelsActivity and the tapped travel in a
 * CategoryEditHost and shows a TravelActionDialog built on that host.
 */
package app.travel.ui;

import android.view.View;

import app.category.CategoryEditHost;
import app.dialogs.TravelActionDialog;

import com.selnoren.exnote.travel.ReorderTravelsActivity;
import com.selnoren.exnote.travel.model.Travel;

public final class ReorderActionListener implements View.OnClickListener {

    public final TravelItemHolder holder;
    public final int action;

    public ReorderActionListener(TravelItemHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // tapping the row itself does nothing
                return;
            }
            default: {
                // on click delete
                Travel travel = holder.travel;
                // Assumes the adapter's extra wraps a ReorderTravelsActivity; any other host throws
                // ClassCastException.
                ReorderTravelsActivity activity = (ReorderTravelsActivity) ((ActivityRef) holder.adapter.extra).owner;
                // The host carries both the activity and the travel, so the dialog works on the
                // row's travel without reading the holder again.
                CategoryEditHost editHost = new CategoryEditHost(activity, travel, 9);
                TravelActionDialog dialog = new TravelActionDialog(activity, editHost);
                dialog.show();
                return;
            }
        }
    }
}
