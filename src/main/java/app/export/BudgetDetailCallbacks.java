package app.export;

import app.dialogs.AmountConfirmListener;
import app.dialogs.PaymentOptionListener;
import app.model.CustomExchangeRate;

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
      budgetDetailActivity.realm.b();
      CustomExchangeRate customExchangeRate = new CustomExchangeRate();
      customExchangeRate.homeValue = zero;
      customExchangeRate.value = zero;
      if (budgetDetailActivity.budget.getExchangeRate() == null) {
        budgetDetailActivity.budget.setExchangeRate(customExchangeRate);
      }
      budgetDetailActivity.budget.getExchangeRate().setValue(amount);
      budgetDetailActivity.budget.getExchangeRate().setHomeValue(homeAmount);
    } else {
      // This branch requires the budget to already have an exchange rate.
      budgetDetailActivity.realm.b();
      budgetDetailActivity.budget.getExchangeRate().setValue(zero);
      budgetDetailActivity.budget.getExchangeRate().setHomeValue(zero);
    }
    budgetDetailActivity.realm.n();
    // This runs only after realm.n(), once both values are set.
    budgetDetailActivity.updateExchangeRate();
  }

  @Override // app.dialogs.PaymentOptionListener
  public final void onOptionSelected(int option) {
    BudgetDetailActivity budgetDetailActivity = this.activity;
    budgetDetailActivity.realm.b();
    budgetDetailActivity.budget.setPaymentOption(option);
    budgetDetailActivity.realm.n();
  }
}
