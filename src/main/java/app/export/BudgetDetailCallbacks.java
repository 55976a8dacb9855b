/*
 * Applies choices from the amount and payment option dialogs to the budget held by
 * BudgetDetailActivity. Each choice is written inside its own write transaction on the activity's
 * realm. The amount callback sets or zeroes the budget's custom exchange rate and then calls
 * updateExchangeRate. The option callback stores the chosen type.
 */
package app.export;

import app.dialogs.AmountConfirmListener;
import app.dialogs.PaymentOptionListener;
import com.selnoren.exnote.travel.model.CustomExchangeRate;

import com.selnoren.exnote.travel.BudgetDetailActivity;

public final class BudgetDetailCallbacks implements AmountConfirmListener, PaymentOptionListener {
  public final BudgetDetailActivity activity;

  public BudgetDetailCallbacks(BudgetDetailActivity budgetDetailActivity) {
    this.activity = budgetDetailActivity;
  }

  @Override // app.dialogs.AmountConfirmListener
  public final void onAmountConfirmed(boolean enabled, double amount, double homeAmount) {
    Double zero = Double.valueOf(0.0d);
    BudgetDetailActivity budgetDetailActivity = this.activity;
    if (enabled) {
      budgetDetailActivity.realm.beginTransaction();
      CustomExchangeRate customExchangeRate = new CustomExchangeRate();
      customExchangeRate.setHomeValue(zero);
      customExchangeRate.setValue(zero);
      // The new object is attached only when no rate exists, so an existing rate is updated in
      // place.
      if (budgetDetailActivity.budget.getCustomExchangeRate() == null) {
        budgetDetailActivity.budget.setCustomExchangeRate(customExchangeRate);
      }
      budgetDetailActivity.budget.getCustomExchangeRate().setValue(amount);
      budgetDetailActivity.budget.getCustomExchangeRate().setHomeValue(homeAmount);
    } else {
      budgetDetailActivity.realm.beginTransaction();
      budgetDetailActivity.budget.getCustomExchangeRate().setValue(zero);
      budgetDetailActivity.budget.getCustomExchangeRate().setHomeValue(zero);
    }
    budgetDetailActivity.realm.commitTransaction();
    // This runs only after realm.commitTransaction(), once both values are set.
    budgetDetailActivity.updateExchangeRate();
  }

  @Override // app.dialogs.PaymentOptionListener
  public final void onOptionSelected(int option) {
    BudgetDetailActivity budgetDetailActivity = this.activity;
    budgetDetailActivity.realm.beginTransaction();
    // The option int is stored as given; no range check happens here.
    budgetDetailActivity.budget.setType(option);
    budgetDetailActivity.realm.commitTransaction();
  }
}
