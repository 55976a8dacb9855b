/*
 * Realm change listener for the budgets screen: on every change it reloads the activity's budgets
 * and then tells the adapter that its whole data set changed.
 */
package app.export;

import com.selnoren.exnote.travel.TravelBudgetsActivity;

public final class BudgetsChangeListener implements io.realm.RealmChangeListener {

    public final TravelBudgetsActivity activity;
    public final int mode;

    public BudgetsChangeListener(TravelBudgetsActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChange(Object obj) {
        // Mode 0 and every other mode run the same two steps in the same order.
        switch (mode) {
            case 0 -> {
                activity.loadBudgets();
                activity.mAdapter.notifyDataSetChanged();
            }
            default -> {
                activity.loadBudgets();
                activity.mAdapter.notifyDataSetChanged();
            }
        }
    }
}
