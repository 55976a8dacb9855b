/*
 * Handles every button of the payment-type budget dialog, with the action number fixed at
 * construction choosing the behavior. Action 0 opens a currency picker, whose choice is written
 * back to the dialog's currency and its currency button. Action 1 changes the selected type from
 * the clicked button's tag, action 2 closes the dialog, and any other value creates the budget and
 * then dismisses. All state is read from and written to the shared dialog fields.
 */
package app.dialogs;

import android.view.View;

import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.TravelBudgetsActivity;

import app.backup.CountryCurrency;
import com.selnoren.exnote.travel.model.Budget;
import app.shape.TravelDbUtils;

public final class BudgetDialogClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentTypeDialog dialog;

    public BudgetDialogClickListener(PaymentTypeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                new CurrencyPickerDialog(dialog.activity, dialog.currency, currency -> { dialog.currency = currency; dialog.currencyButton.setText(currency.currencyCode); }).show();
                return;
            case 1:
                // The tag is the 0, 1 or 2 that onCreate sets on the type buttons. updateSelection
                // runs before selectedType changes because it skips the recolor when the new type
                // equals the stored one.
                int type = (Integer) view.getTag();
                dialog.updateSelection(type, false);
                dialog.selectedType = type;
                return;
            case 2:
                dialog.dismiss();
                return;
            default:
                CountryCurrency currency = dialog.currency;
                int selectedType = dialog.selectedType;
                TravelBudgetsActivity travelBudgetsActivity = dialog.presenter.activity;
                String partitionName = TravelDbUtils.getPartitionName(travelBudgetsActivity.realm);
                Budget budget = TravelDbUtils.createBudget(travelBudgetsActivity.realm, partitionName, travelBudgetsActivity.travelId, currency.currencyCode);
                // Type 0 leaves the created record as is. Types 1 and 2 store the type
                // and set the name to the name, a space and the cash or card label.
                if (selectedType > 0) {
                    String name = budget.getName();
                    String typeLabel = travelBudgetsActivity.getString(R.string.cash);
                    if (selectedType == 2) {
                        typeLabel = travelBudgetsActivity.getString(R.string.card);
                    }
                    String typedName = name + " " + typeLabel;
                    // Realm only accepts changes to managed objects inside a write transaction, so
                    // both setters sit between begin and commit.
                    travelBudgetsActivity.realm.beginTransaction();
                    budget.setType(selectedType);
                    budget.setName(typedName);
                    travelBudgetsActivity.realm.commitTransaction();
                }
                dialog.dismiss();
                return;
        }
    }
}
