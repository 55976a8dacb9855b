/*
 * Forwards every realm change notification to BudgetDetailActivity.refresh(). Both branches do the
 * same, so neither the kind value nor the changed object affects the outcome.
 */
package app.export;

import com.selnoren.exnote.travel.BudgetDetailActivity;

import io.realm.RealmChangeListener;

public final class BudgetDetailRealmListener implements RealmChangeListener {
  /**
   * Kept for the switch, but every value leads to the same refresh call.
   */
  public final int kind;
  public final BudgetDetailActivity activity;

  public BudgetDetailRealmListener(BudgetDetailActivity budgetDetailActivity, int kind) {
    this.kind = kind;
    this.activity = budgetDetailActivity;
  }

  @Override // io.realm.RealmChangeListener
  public final void onChange(Object obj) {
    switch (this.kind) {
      case 0:
        this.activity.refresh();
        return;
      default:
        this.activity.refresh();
        return;
    }
  }
}
