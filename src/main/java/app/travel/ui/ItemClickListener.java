/*
 * Handles taps for three kinds of rows, chosen by action. Action 0 toggles a country's check box
 * and reports the code, position and new state to the country picker host. Action 1 switches a
 * transaction's shown amount between the travel currency and the home currency, and shows an
 * upgrade prompt instead when the upgrade check fails. Any other action toggles a travel's check
 * box in multi-choose layouts and reports the travel to the adapter's listener. The holder passed
 * in must be the class its action expects, or the cast throws.
 */
package app.travel.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Travel;
import com.selnoren.exnote.travel.model.Budget;

import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.TPCountryPickerActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class ItemClickListener implements View.OnClickListener {

    public final int action;
    public final RecyclerView.ViewHolder holder;
    /**
     * This is the view captured at construction, whose check box or button is read and changed. It
     * can differ from the view passed to onClick.
     */
    public final View view;

    public ItemClickListener(RecyclerView.ViewHolder holder, View view, int action) {
        this.action = action;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ImageCheckHolder holder = (ImageCheckHolder) this.holder;
                // This can be RecyclerView.NO_POSITION (-1) while the row is being updated or
                // removed; the value is passed on unchanged.
                int pos = holder.getBindingAdapterPosition();
                String code = holder.item.countryCode;

                CheckBox checkBox = this.view.findViewById(R.id.checkBox);
                // The box is flipped before the host is called, so the host receives the new
                // state.
                checkBox.setChecked(!checkBox.isChecked());
                // In mode 2 the adapter's selection field holds the picker activity.
                TPCountryPickerActivity host = (TPCountryPickerActivity) holder.adapter.selection;
                host.onCountryChecked(code, pos, checkBox.isChecked());
                return;
            }
            case 1: {
                // Toggle the amount between the travel currency and the home currency
                TransactionViewHolder holder = (TransactionViewHolder) this.holder;
                // without the upgrade, show the upgrade prompt instead
                ItemAdapter adapter1 = holder.adapter;
                // The adapter's context must be an Activity, because it is cast for both the
                // upgrade check and the dialog.
                if (!com.selnoren.exnote.travel.Common.isProUpgrade((Activity) adapter1.context)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder((Activity) adapter1.context);
                    builder.setTitle(((Activity) adapter1.context).getString(R.string.msg_upgrade_title));
                    builder.setMessage(((Activity) adapter1.context).getString(R.string.msg_upgrade_home_currency));
                    builder.setNegativeButton(((Activity) adapter1.context).getResources().getString(R.string.close), new StoreDialogListener(adapter1, 0));
                    builder.setPositiveButton(((Activity) adapter1.context).getResources().getString(R.string.learn_more), new StoreDialogListener(adapter1, 1));
                    builder.create().show();
                } else {
                    Transaction transaction = holder.transaction;
                    Budget budget = transaction.getTempBudget();
                    // Rows without a budget stay unchanged.
                    if (budget == null) {
                        return;
                    }
                    Category category = transaction.getTempCategory();
                    if (category != null)
                        System.out.println(category.getOwner_id());
                    String countryCode = budget.getCountryCode();
                    String currency = budget.getCurrencyCode();
                    // When the travel currency is already the home currency there is no other
                    // amount to switch to, so the tap is ignored.
                    if (currency.equals(budget.getHomeCurrencyCode()))
                        return;
                    Button button = (Button) this.view;
                    // The button tag records which text is shown. Null or 0 means the next tap
                    // shows the getHomeAmountString text and sets 1; above 0 means it shows the
                    // transaction-currency amount and sets 0.
                    Integer flag = (Integer) button.getTag();
                    double absAmount = Math.abs(transaction.getAmount().doubleValue());
                    if ((flag == null ? 0 : flag) > 0) {
                        // The locale has an empty language and the budget's country, and the
                        // budget's currency is set explicitly.
                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("", countryCode));
                        format.setCurrency(Currency.getInstance(currency));
                        // This branch formats the stored amount as is, while the home-currency
                        // branch passes its absolute value.
                        String result = format.format(transaction.getAmount());
                        // An income adds a leading plus sign in both branches.
                        if (transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_INCOME) {
                            result = "+ " + result;
                        }
                        holder.amountText.setText(result);
                        // Resetting the tag to 0 makes the next tap show the home-currency text
                        // again.
                        button.setTag(0);
                    } else {
                        String result = com.selnoren.exnote.travel.Common.getHomeAmountString(absAmount, budget);
                        if (transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_INCOME) {
                            result = "+ " + result;
                        }
                        holder.amountText.setText(result);
                        button.setTag(1);
                    }
                }
                return;
            }
            default: {
                TravelViewHolder holder = (TravelViewHolder) this.holder;
                Travel travel = holder.travel;

                TravelAdapter travelAdapter = holder.adapter;
                // Layout style 4 is the multi-choose layout; in any other style the listener
                // receives false.
                boolean isMultiChoose = travelAdapter.layoutStyle == 4;
                if (isMultiChoose) {
                    CheckBox checkBox = this.view.findViewById(R.id.checkBox);
                    boolean isChecked = !checkBox.isChecked();
                    checkBox.setChecked(isChecked);
                    // The flag is read back from the check box so the listener gets its state
                    // after the toggle.
                    isMultiChoose = checkBox.isChecked();
                }

                // The listener is called for every tap, and receives true only in multi-choose
                // mode when the box is now ticked.
                travelAdapter.listener.onItemChecked(travel, isMultiChoose);
                return;
            }
        }
    }
}
