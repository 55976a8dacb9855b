/*
 * Starts a drag on touch-down for the reordering screens, by calling startDrag on the owning
 * activity's ItemTouchHelper. action 0 chooses the category settings screen, and any other value
 * chooses the travel reordering screen. The owning activity is reached through an ActivityRef held
 * in the ItemAdapter's extra field.
 */
package app.travel.ui;

import android.view.MotionEvent;
import android.view.View;

import com.selnoren.exnote.travel.CategorySettingActivity;
import com.selnoren.exnote.travel.ReorderTravelsActivity;

import androidx.recyclerview.widget.RecyclerView;

public final class ReorderTouchListener implements View.OnTouchListener {
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ReorderTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (action) {
            case 0:
                return startCategoryDrag(adapter, motionEvent, holder);
            default:
                return startTravelDrag(adapter, motionEvent, holder);
        }
    }
    private static boolean startTravelDrag(RecyclerView.Adapter adapter, MotionEvent motionEvent, RecyclerView.ViewHolder viewHolder) {
        // adapter must be an ItemAdapter whose extra is an ActivityRef to the
        // matching activity, or the casts throw.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ActivityRef ref = (ActivityRef) ((ItemAdapter) adapter).extra;
            ((ReorderTravelsActivity) ref.owner).itemTouchHelper.startDrag((TravelItemHolder) viewHolder);
        }
        // Returning false leaves the touch unconsumed, so the view and any other handlers still
        // get the event.
        return false;
    }

    private static boolean startCategoryDrag(RecyclerView.Adapter adapter, MotionEvent motionEvent, RecyclerView.ViewHolder viewHolder) {
        // The drag starts only on the first finger going down. Later events in the same gesture do
        // nothing here.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ActivityRef ref = (ActivityRef) ((ItemAdapter) adapter).extra;
            ((CategorySettingActivity) ref.owner).itemTouchHelper.startDrag((CategoryItemHolder) viewHolder);
        }

        return false;
    }
}
