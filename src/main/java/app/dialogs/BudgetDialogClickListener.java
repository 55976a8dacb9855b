package app.dialogs;

import android.view.View;

import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.TravelBudgetsActivity;

import app.backup.CountryCurrency;
import app.export.BudgetOpener;
import app.model.Transaction;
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
                new CurrencyPickerDialog(dialog.activity, dialog.budget, new androidx.fragment.app.k_2(this, 3)).show();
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
                Transaction createCurrencyRate = TravelDbUtils.createCurrencyRate(travelBudgetsActivity.realm, partitionName, travelBudgetsActivity.travelId, budget.currencyId);
                // Type 0 leaves the created record as is. Types 1 and 2 store the type as sort
                // order and set the budget id to the name, a space and the cash or card label.
                if (selectedType > 0) {
                    String name = createCurrencyRate.getName();
                    String string = travelBudgetsActivity.getString(R.string.cash);
                    if (selectedType == 2) {
                        string = travelBudgetsActivity.getString(R.string.card);
                    }
                    Locale.getDefault();
                    String str = name + " " + string;
                    travelBudgetsActivity.realm.b();
                    createCurrencyRate.setSortOrder(selectedType);
                    createCurrencyRate.setBudgetId(str);
                    travelBudgetsActivity.realm.n();
                }
                // Dismissed on every path, whether or not a type was chosen.
                dialog.dismiss();
                return;
        }
    }
}
