package app.dialogs;

import android.view.View;

import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.TravelBudgetsActivity;

import app.backup.CountryCurrency;
import app.export.BudgetOpener;
import com.selnoren.exnote.travel.model.Budget;
import app.shape.TravelDbUtils;

import java.util.Locale;

/**
 * One listener class for all PaymentTypeDialog buttons. action picks the behaviour: 0 currency
 * picker, 1 type selection, 2 cancel, anything else confirm.
 */
public final class BudgetDialogClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentTypeDialog dialog;

    public BudgetDialogClickListener(PaymentTypeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        final PaymentTypeDialog dialog = this.dialog;
        switch (i) {
            case 0:
                new CurrencyPickerDialog(dialog.activity, dialog.budget, currency -> { dialog.budget = currency; dialog.currencyButton.setText(currency.currencyCode); }).show();
                return;
            case 1:
                // Tag set in onCreate: 0 none, 1 cash, 2 card. updateSelection must run before
                // selectedType changes, since it skips an index equal to selectedType.
                int intValue = ((Integer) view.getTag()).intValue();
                dialog.updateSelection(intValue, false);
                dialog.selectedType = intValue;
                return;
            case 2:
                dialog.dismiss();
                return;
            default:
                BudgetOpener presenter = dialog.presenter;
                CountryCurrency budget = dialog.budget;
                int selectedType = dialog.selectedType;
                TravelBudgetsActivity travelBudgetsActivity = presenter.activity;
                String partitionName = TravelDbUtils.getPartitionName(travelBudgetsActivity.realm);
                Budget newBudget = TravelDbUtils.createBudget(travelBudgetsActivity.realm, partitionName, travelBudgetsActivity.travelId, budget.currencyCode);
                // Type 0 leaves the created record as is. Types 1 and 2 store the type
                // and set the name to the name, a space and the cash or card label.
                if (selectedType > 0) {
                    String name = newBudget.getName();
                    String string = travelBudgetsActivity.getString(R.string.cash);
                    if (selectedType == 2) {
                        string = travelBudgetsActivity.getString(R.string.card);
                    }
                    Locale.getDefault();
                    String str = name + " " + string;
                    travelBudgetsActivity.realm.beginTransaction();
                    newBudget.setType(selectedType);
                    newBudget.setName(str);
                    travelBudgetsActivity.realm.commitTransaction();
                }
                // Dismissed on every path, whether or not a type was chosen.
                dialog.dismiss();
                return;
        }
    }
}
