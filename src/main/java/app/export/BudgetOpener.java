/*
 * Turns a tap on a budget list row into navigation. A null budget sends the user to the activity's
 * add-budget flow. A real budget opens its detail screen, with the budget's id passed as an intent
 * extra.
 */
package app.export;

import android.content.Intent;

import com.selnoren.exnote.travel.BudgetDetailActivity;
import com.selnoren.exnote.travel.TravelBudgetsActivity;

import com.selnoren.exnote.travel.model.Budget;

public final class BudgetOpener {

    public final TravelBudgetsActivity activity;

    public BudgetOpener(TravelBudgetsActivity activity) {
        this.activity = activity;
    }

    public void openBudget(int position, Budget budget) {
        // The footer row has no budget: it adds one (PaymentTypeDialog, or the upgrade prompt).
        if (budget == null) {
            activity.addBudget(this);
            return;
        }
        // A position at or past the adapter's current item count starts nothing. This covers a tap
        // on an index that the list no longer has.
        if (position < activity.mAdapter.getItemCount()) {
            String budgetId = budget.get_id();
            Intent intent = new Intent(activity, BudgetDetailActivity.class);
            intent.putExtra("key_budget_id", budgetId);
            activity.startActivity(intent);
        }
    }
}
