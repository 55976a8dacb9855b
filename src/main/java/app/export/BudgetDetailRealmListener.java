package app.export;

import com.selnoren.exnote.travel.BudgetDetailActivity;

import io.realm.i0_2;

/**
 * Both kinds behave the same: any change notification refreshes the budget screen, and the passed
 * object is ignored.
 */
public final class BudgetDetailRealmListener implements i0_2 {
  public final int kind;
  public final BudgetDetailActivity activity;

  public BudgetDetailRealmListener(BudgetDetailActivity budgetDetailActivity, int kind) {
    this.kind = kind;
    this.activity = budgetDetailActivity;
  }

  @Override // io.realm.i0_2
  public final void a(Object obj) {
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
