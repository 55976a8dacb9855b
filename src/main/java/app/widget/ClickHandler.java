/*
 * One click listener serves many travel-expense screens. The type chosen at construction selects a
 * branch that casts the target, and sometimes the data, to a specific view holder or activity,
 * then passes the click on. Most holder branches read the holder's bound adapter position and
 * bound item, then reach a callback through the adapter's extra, listener, argument or selection
 * field. Types 2 and 3 work directly on a search view and on the add-transaction screen's
 * date-time picker. Any type with no case, including 0 and 1, is treated as the checkbox of a
 * travel row.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.CountryCurrency;
import app.backup.DatedRecord;
import app.backup.RateItem;
import com.selnoren.exnote.travel.DateTimePickerDialog;
import app.dialogs.MultiModeDialog;
import app.dialogs.OnCurrencySelectedListener;
import app.dialogs.OptionPickerDialog;
import app.export.BudgetDetailCallbacks;
import app.export.BudgetOpener;
import app.export.TransactionAddListener;
import app.export.TravelActionListener;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Travel;
import com.selnoren.exnote.travel.model.Budget;
import app.travel.ui.ActivityRef;
import app.travel.ui.AddCurrencyViewHolder;
import app.travel.ui.BackupFileHolder;
import app.travel.ui.BudgetAmountHolder;
import app.travel.ui.BudgetViewHolder;
import app.travel.ui.ButtonHolder;
import app.travel.ui.CategoryAdapter;
import app.travel.ui.CategoryViewHolder;
import app.travel.ui.CountryViewHolder;
import app.travel.ui.CurrencyViewHolder;
import app.travel.ui.DayViewHolder;
import app.travel.ui.DaySectionViewHolder;
import app.travel.ui.ImageCheckHolder;
import app.travel.ui.ItemActionListener;
import app.travel.ui.ReportSectionHolder;
import app.travel.ui.TransactionViewHolder;
import app.travel.ui.TravelImageHolder;
import app.travel.ui.TravelViewHolder;

import com.selnoren.exnote.travel.BackupRestoreActivity;
import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.FolderReportActivity;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.ReportTransactionListActivity;
import com.selnoren.exnote.travel.TPCountryPickerActivity;
import com.selnoren.exnote.travel.TransactionAddActivity;
import com.selnoren.exnote.travel.TravelReportActivity;

import app.category.CategoryEditHost;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Target and data are stored untyped, and each branch casts them. If the pair does not match
     * the type, the click fails with ClassCastException.
     */
    public ClickHandler(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object data = this.data;
        // This variable is shared by both report branches of type 14. It starts as null, so a
        // category with no match opens nothing.
        RateItem match = null;
        Object target = this.target;

        switch (type) {
        case 2:
            SearchView searchView = (SearchView) data;
            searchView.setIconified(false);
            break;

        case 3: {
            DateTimePickerDialog picker;
            // Both picker buttons share this listener, and clicks from any other view id return at
            // once. The ok button stores the date and updates the label, while cancel only closes
            // the picker. Both paths then reach the common dismissal after the switch.
            switch (view.getId()) {
                case R.id.datetime_ok_button:
                    picker = ((TransactionAddActivity) target).dateTimeDialog;
                    // A picker that has already been closed leaves the field null. Returning here
                    // means a late or repeated click does nothing.
                    if (picker == null) {
                        return;
                    }
                    Date date = picker.getDate();
                    ((TransactionAddActivity) target).draft.setTransactionDate(date);
                    DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(((TransactionAddActivity) target).getApplicationContext());
                    DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(((TransactionAddActivity) target).getApplicationContext());
                    // For type 3, data holds a time zone ID. Both formats are set to it, so the
                    // label shows the picked instant in that zone, not in the device zone. An ID
                    // that TimeZone does not recognise falls back to GMT.
                    String tzCode = (String) data;
                    timeFormat.setTimeZone(TimeZone.getTimeZone(tzCode));
                    dateFormat.setTimeZone(TimeZone.getTimeZone(tzCode));
                    // The date goes on the first line and the time on the second.
                    String formatted = dateFormat.format(date) + "\n" + timeFormat.format(date);
                    ((TransactionAddActivity) target).dateText.setText(formatted);
                    break;

                case R.id.datetime_cancel_button:
                    picker = ((TransactionAddActivity) target).dateTimeDialog;
                    if (picker == null) {
                        return;
                    }
                    break;

                default:
                    return;
            }
            // The field is cleared after dismissal, so the null checks above stop any later click
            // on the old buttons.
            picker.dismiss();
            ((TransactionAddActivity) target).dateTimeDialog = null;
            break;
        }

        case 4: {
            BackupFileHolder holder = (BackupFileHolder) target;
            ActivityRef activityRef = (ActivityRef) holder.adapter.extra;
            DatedRecord record = holder.item;
            BackupRestoreActivity activity = (BackupRestoreActivity) activityRef.owner;
            // This dereferences the activity, so a null owner fails here, before any dialog is
            // built.
            activity.getClass();

            // The record's name is shown in the dialog, and the activity and record are handed to
            // a CategoryEditHost built with kind 4.
            MultiModeDialog dialog = new MultiModeDialog(activity, record.name, new CategoryEditHost(activity, record, 4));
            dialog.show();
            break;
        }

        case 5: {
            BudgetAmountHolder holder = (BudgetAmountHolder) target;
            BudgetDetailCallbacks callbacks = (BudgetDetailCallbacks) holder.adapter.extra;
            // The id is read from the item bound to the holder when clicked, not from the
            // position.
            String transactionId = holder.item.get_id();
            // Type 5 opens the expense with the item's id.
            callbacks.activity.showTransaction(transactionId);
            break;
        }

        case 6: {
            ButtonHolder holder = (ButtonHolder) target;
            // getBindingAdapterPosition gives the row index in the adapter that bound this holder.
            // It is NO_POSITION (-1) when the holder is no longer bound, and it is passed on here
            // without a check.
            int position = holder.getBindingAdapterPosition();
            ((TravelActionListener) holder.adapter.listener).applySort(position);
            break;
        }

        case 7: {
            AddCurrencyViewHolder holder = (AddCurrencyViewHolder) target;
            int position = holder.getBindingAdapterPosition();
            ((BudgetOpener) holder.adapter.extra).openBudget(position, null);
            break;
        }

        case 8: {
            BudgetViewHolder holder = (BudgetViewHolder) target;
            int position = holder.getBindingAdapterPosition();
            Budget budget = holder.budget;
            ((BudgetOpener) holder.adapter.extra).openBudget(position, budget);
            break;
        }

        case 9: {
            CurrencyViewHolder holder = (CurrencyViewHolder) target;
            int position = holder.getBindingAdapterPosition();
            Budget budget = holder.budget;
            // The listener chain leads from the adapter's extra to the TransactionAddActivity
            // that owns the picker.
            OptionPickerDialog dialog = (OptionPickerDialog) holder.adapter.extra;
            TransactionAddListener listener = (TransactionAddListener) dialog.options;
            TransactionAddActivity activity = listener.activity;

            // Type 9 makes the picked budget the current transaction's budget. Both code labels
            // then show its code.
            activity.currentBudget = budget;
            budget.get_id();
            activity.draft.setTempBudget(budget);

            // The currency code goes to both the budget label and the amount label, while the name
            // label shows the budget's name. refreshViews runs only after all three are set.
            activity.budgetCodeText.setText(budget.getCurrencyCode());
            activity.budgetLabelText.setText(budget.getName());
            activity.amountCodeText.setText(budget.getCurrencyCode());
            activity.refreshViews();

            // The flag drawable is found by resource name. For example, country code "JP" gives
            // "flag_jp". Locale.ROOT keeps the lowercasing the same on every device locale, so a
            // Turkish locale cannot change an "I". A null country code would throw here.
            String countryCode = budget.getCountryCode();
            int flagResId = Common.getResId(
                activity.getApplicationContext(),
                "flag_" + countryCode.toLowerCase(Locale.ROOT)
            );
            activity.flagImage.setImageResource(flagResId);

            String budgetId = budget.get_id();
            String travelId = budget.getTravelId();
            Context appContext = Common.getAppContext();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            SharedPreferences.Editor editor = prefs.edit();
            // The chosen budget id is saved per travel, with the travel id as part of the key, so
            // each travel keeps its own last choice. apply() writes in the background without
            // blocking the click.
            editor.putString("last_user_budget_no_with_travel_uuid_" + travelId, budgetId);
            editor.apply();

            // The dialog is closed only after the draft, the labels and the preference have all
            // been updated.
            dialog.dismiss();
            Log.d("test", "position = " + position);
            break;
        }

        case 10: {
            CategoryViewHolder holder = (CategoryViewHolder) target;
            int position = holder.getBindingAdapterPosition();
            Category category = holder.category;
            CategoryAdapter adapter = holder.adapter;
            // The position is stored on the holder's adapter and on the activity's category
            // adapter. Only the activity's adapter is then rebound in full, so its highlighted row
            // follows the click.
            adapter.selectedPosition = position;
            TransactionAddActivity activity = adapter.listener.activity;
            activity.draft.setTempCategory(category);
            
            activity.categoryAdapter.selectedPosition = position;
            activity.categoryAdapter.notifyDataSetChanged();
            break;
        }

        case 11: {
            DayViewHolder holder = (DayViewHolder) target;
            int position = holder.getBindingAdapterPosition();
            TravelActionListener listener = (TravelActionListener) holder.adapter.listener;
            listener.activity.selectDayTab(position);
            break;
        }

        case 12: {
            CountryViewHolder holder = (CountryViewHolder) target;
            CountryCurrency country = holder.country;
            OnCurrencySelectedListener listener = (OnCurrencySelectedListener) holder.adapter.argument;
            listener.onCurrencySelected(country);
            break;
        }

        case 13: {
            TravelImageHolder holder = (TravelImageHolder) target;
            CategoryEditHost host = (CategoryEditHost) holder.adapter.extra;
            String countryCode = holder.code;
            TPCountryPickerActivity activity = (TPCountryPickerActivity) host.owner;
            int position = 0;
            // The loop does not stop at the first match. Every entry whose code equals the
            // holder's code triggers a smooth scroll. The position counts all entries, so it stays
            // equal to the list index.
            for (CountryCurrency country : (ArrayList<CountryCurrency>) activity.countries) {
                if (country.countryCode.equals(countryCode)) {
                    RecyclerView recyclerView = (RecyclerView) host.item;
                    recyclerView.smoothScrollToPosition(position);
                }
                position++;
            }
            break;
        }

        case 14: {
            ReportSectionHolder holder = (ReportSectionHolder) target;
            String categoryId = holder.section.categoryId;
            ActivityRef activityRef = (ActivityRef) holder.adapter.selection;
            int kind = activityRef.kind;
            // Kind 21 treats the owner as the folder report screen, and any other kind treats it
            // as the travel report screen. The two intents differ only in the extra isFolder flag.
            switch (kind) {
                case 21:
                    FolderReportActivity folderActivity = (FolderReportActivity) activityRef.owner;
                    for (RateItem item : (ArrayList<RateItem>) folderActivity.categoryItems) {
                        // equals is called on each item's id, so an item with a null categoryId
                        // would throw. A null section id simply matches nothing.
                        if (item.categoryId.equals(categoryId)) {
                            match = item;
                            break;
                        }
                    }
                    if (match != null) {
                        String categoryName = match.name;
                        Intent intent = new Intent(folderActivity, ReportTransactionListActivity.class);
                        intent.putExtra("isFolder", true);
                        intent.putExtra("travelId", folderActivity.travel.get_id());
                        intent.putExtra("categoryId", categoryId);
                        intent.putExtra("categoryName", categoryName);
                        intent.putExtra("homeCountryCode", folderActivity.travel.getHomeCountryCode());
                        folderActivity.startActivity(intent);
                    }
                    break;
                default:
                    TravelReportActivity reportActivity = (TravelReportActivity) activityRef.owner;
                    for (RateItem item : (ArrayList<RateItem>) reportActivity.categoryItems) {
                        if (item.categoryId.equals(categoryId)) {
                            match = item;
                            break;
                        }
                    }
                    if (match != null) {
                        String categoryName = match.name;
                        Intent intent = new Intent(reportActivity, ReportTransactionListActivity.class);
                        intent.putExtra("travelId", reportActivity.travel.get_id());
                        intent.putExtra("categoryId", categoryId);
                        intent.putExtra("categoryName", categoryName);
                        intent.putExtra("homeCountryCode", reportActivity.travel.getHomeCountryCode());
                        reportActivity.startActivity(intent);
                    }
                    break;
            }
            break;
        }

        case 15: {
            ImageCheckHolder holder = (ImageCheckHolder) target;
            int position = holder.getBindingAdapterPosition();
            String code = holder.item.countryCode;
            TPCountryPickerActivity host = (TPCountryPickerActivity) holder.adapter.selection;
            // The checked state is read at click time and passed on with the country code and row
            // position.
            boolean checked = holder.check.isChecked();
            host.onCountryChecked(code, position, checked);
            break;
        }

        case 16: {
            TransactionViewHolder holder = (TransactionViewHolder) target;
            int position = holder.getBindingAdapterPosition();
            Transaction transaction = holder.transaction;
            ((ItemActionListener) holder.adapter.extra).onItemAction(position, transaction);
            break;
        }

        case 17: {
            DaySectionViewHolder holder = (DaySectionViewHolder) target;
            // Uses -2, which can never be a real adapter position, with no item, so the receiver
            // can tell a section-header click apart from a row action.
            holder.adapter.listener.onItemAction(-2, null);
            break;
        }

        default:
            TravelViewHolder holder = (TravelViewHolder) target;
            Travel travel = holder.travel;
            // Forces a NullPointerException when the holder has no travel bound, before the
            // listener is called.
            travel.getClass();
            holder.adapter.listener.onItemChecked(travel, holder.checkBox.isChecked());
            break;

        }
    }

    /**
     * Picks the branch in onClick. Unknown values reach the travel-row default.
     */
    public final int type;
    /**
     * The holder or activity that the chosen branch casts to and acts on.
     */
    public final Object target;
    /**
     * Extra value for the branch. It is used only by types 2 and 3, as a SearchView and as a time
     * zone ID.
     */
    public final Object data;
}
