/*
 * Shows one travel's expenses grouped by day and keeps the list live. onCreate loads the travel by
 * id and sets up three lists: budget buttons, date tabs and day groups. It fills the header,
 * budgets and transactions in that order, because loadTransactions reads budgets to resolve the
 * chosen button. Only then does it add Realm listeners on the travel and on its transactions,
 * budgets and photos. budgetPosition and paymentFilter are shared state set from outside this
 * class; loadTransactions reads both, rebuilds the day groups and then the date tabs. selectDayTab
 * scrolls to the first listed day not before a tab's date, and all listeners are dropped before
 * the Realm closes.
 */
package com.selnoren.exnote.travel;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

import app.backup.DateHolder;
import app.backup.ExpenseEntry;
import app.base.BaseActivity;
import app.dialogs.ExportDialog;
import app.dialogs.PaymentOptionDialog;
import app.export.TravelActionListener;
import app.export.TravelChangeListener;
import app.export.TravelDeleteDialogListener;
import app.shape.TravelDbUtils;
import app.travel.ui.MultiViewAdapter;
import app.travel.ui.TransactionAdapter;
import data.FilterSpec;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * One travel (extra "travelId"): its expenses by day, filtered by budget and payment type, with
 * date tabs to jump to a day, and the way to its budgets, report, profile, export and deletion.
 * It follows its records live and leaves when the travel is deleted.
 */
public class TravelActivity extends BaseActivity {
    /**
     * Request code for the profile screen; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_CODE = 3;

    public Realm realm;
    public Travel travel;
    /** The budget buttons ("all", then each budget); budgetPosition is the chosen one. */
    public MultiViewAdapter budgetButtonAdapter;
    /**
     * 0 is the "all" button; a value n above 0 stands for budgets.get(n - 1).
     */
    public int budgetPosition;
    /** 0 all, 1 cash, 2 card (PaymentOptionDialog). */
    public int paymentFilter;
    /**
     * Kept one place behind budgetNames: budgetNames index i + 1 names budgets index i.
     */
    private final ArrayList<Budget> budgets = new ArrayList<>();
    private final ArrayList<String> budgetNames = new ArrayList<>();
    /**
     * The day groups the transaction adapter draws; always refilled in place so the adapter keeps
     * the same list.
     */
    private final ArrayList<ExpenseEntry> days = new ArrayList<>();
    private final ArrayList<DateHolder> dayTabs = new ArrayList<>();
    private MultiViewAdapter dayTabAdapter;
    private TransactionAdapter transactionAdapter;
    private RecyclerView transactionList;
    /**
     * Held only so their listeners can be removed later.
     */
    private RealmResults<Transaction> travelTransactions;
    private RealmResults<Budget> travelBudgets;
    private RealmResults<Photo> travelPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before the lookup so onDestroy can close it even after an early finish.
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        travel = realm.where(Travel.class).equalTo("_id", getIntent().getStringExtra("travelId")).findFirst();
        if (travel == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_travel);
        // One kind-0 listener is shared by the date tabs, the transaction list, the payment dialog
        // and the export dialog.
        TravelActionListener listener = new TravelActionListener(this, 0);

        budgetButtonAdapter = new MultiViewAdapter(budgetNames, new TravelActionListener(this, 6), 0);
        RecyclerView budgetList = findViewById(R.id.recyclerViewBudgets);
        budgetList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        budgetList.setAdapter(budgetButtonAdapter);
        dayTabAdapter = new MultiViewAdapter(dayTabs, listener);
        RecyclerView dayList = findViewById(R.id.recyclerViewDays);
        dayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dayList.setAdapter(dayTabAdapter);
        String homeCountry = travel.getHomeCountryCode();
        // A home country code gives a locale with only that country; otherwise the device locale
        // is used.
        transactionAdapter = new TransactionAdapter(this, days, homeCountry == null ? Locale.getDefault() : new Locale("", homeCountry), listener);
        transactionAdapter.showAdOnFirstDay = true;
        transactionList = findViewById(R.id.recyclerViewTransactions);
        transactionList.setLayoutManager(new LinearLayoutManager(this));
        transactionList.setAdapter(transactionAdapter);

        findViewById(R.id.txtvTravelTitle).setOnClickListener(v -> startActivityForResult(travelIntent(TravelProfileActivity.class), REQUEST_CODE));
        findViewById(R.id.btnBudgets).setOnClickListener(v -> startActivity(travelIntent(TravelBudgetsActivity.class)));
        findViewById(R.id.btnReport).setOnClickListener(v -> startActivity(travelIntent(TravelReportActivity.class)));
        findViewById(R.id.btnAddTransaction).setOnClickListener(v -> startActivity(travelIntent(TransactionAddActivity.class)
                .putExtra("new_transaction_mode", true).putExtra("transaction_type", Transaction.TRANSACTION_TYPE_OUTCOME)));
        // The current filter is passed so the dialog can mark it.
        findViewById(R.id.btnPaymentFilter).setOnClickListener(v -> new PaymentOptionDialog(this, paymentFilter, listener).show());
        findViewById(R.id.btnExport).setOnClickListener(v -> {
            ExportDialog dialog = new ExportDialog(this);
            dialog.setContentView(R.layout.dialog_export);
            dialog.exportListener = listener;
            dialog.show();
        });
        findViewById(R.id.btnDeleteTravel).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.msg_confirm_delete_travel)
                .setNegativeButton(R.string.cancel, new TravelDeleteDialogListener(this, 2))
                .setPositiveButton(R.string.delete, new TravelDeleteDialogListener(this, 3))
                .show());

        // loadBudgets must run before loadTransactions, which resolves budgetPosition against
        // budgets.
        refreshHeader();
        loadBudgets();
        loadTransactions();
        // Listeners are added after the first fill, and only once the travel is known to exist.
        travel.addChangeListener(new TravelChangeListener(this, 0));
        travelTransactions = realm.where(Transaction.class).equalTo("travelId", travel.get_id()).findAll();
        travelTransactions.addChangeListener(new TravelChangeListener(this, 1));
        travelBudgets = realm.where(Budget.class).equalTo("travelId", travel.get_id()).findAll();
        travelBudgets.addChangeListener(new TravelChangeListener(this, 2));
        travelPhotos = realm.where(Photo.class).equalTo("travelId", travel.get_id()).findAll();
        travelPhotos.addChangeListener(new TravelChangeListener(this, 3));
    }

    @Override
    protected void onDestroy() {
        // Non-null only when onCreate got past the lookup, so every listened object exists here.
        if (travelTransactions != null) {
            removeChangeListeners();
        }
        realm.close();
        super.onDestroy();
    }

    /** The profile screen answers "delete_travelId" when it deleted the travel. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null "delete_travelId" ends the screen, whatever the result code.
        if (requestCode == REQUEST_CODE && data != null && data.getStringExtra("delete_travelId") != null) {
            finish();
        }
    }

    private Intent travelIntent(Class<?> screen) {
        return new Intent(this, screen).putExtra("travelId", travel.get_id());
    }

    /** The travel's title and its date tabs. */
    public void refreshHeader() {
        ((TextView) findViewById(R.id.txtvTravelTitle)).setText(Common.getTravelTitle(this, travel));
        loadDayTabs();
    }

    public void loadBudgets() {
        // A deleted travel is invalid and its fields cannot be read.
        if (!travel.isValid()) {
            return;
        }
        budgets.clear();
        budgets.addAll(realm.where(Budget.class).equalTo("travelId", travel.get_id()).findAll());
        budgetNames.clear();
        budgetNames.add(getString(R.string.all));
        for (Budget budget : budgets) {
            budgetNames.add(budget.getName());
        }
        // When budgets shrink, the selection falls back to "all". For example, with 3 budgets,
        // position 3 is selected; one is deleted, leaving 3 names, so the position becomes 0.
        if (budgetPosition >= budgetNames.size()) {
            budgetPosition = 0;
            budgetButtonAdapter.selectedPosition = 0;
        }
        budgetButtonAdapter.notifyDataSetChanged();
    }

    /**
     * The travel's expenses under the chosen budget button and payment filter, grouped by their
     * day: the day number from the travel's start (-1 before it), and the day's spending in the
     * home currency (refunds take away, income is left out).
     */
    public void loadTransactions() {
        if (!travel.isValid()) {
            return;
        }
        // Position 0 or one out of range gives null, which lets every budget through.
        Budget chosen = budgetPosition > 0 && budgetPosition <= budgets.size() ? budgets.get(budgetPosition - 1) : null;
        Date start = Common.getDisplayDate(null, travel.getStartDate());
        TreeMap<Date, ExpenseEntry> byDay = new TreeMap<>();
        // Sorted by date, so each day's items are added in time order.
        for (Transaction transaction : realm.where(Transaction.class).equalTo("travelId", travel.get_id()).sort("transactionDate", Sort.ASCENDING).findAll()) {
            if ((chosen == null || chosen.get_id().equals(transaction.getBudgetId()))
                    && (paymentFilter == 0 || transaction.getPaymentMethod() == paymentFilter - 1)) {
                // The budget may be missing; then the amount further down is taken unconverted.
                Budget budget = realm.where(Budget.class).equalTo("_id", transaction.getBudgetId()).findFirst();
                transaction.setTempBudget(budget);
                transaction.setTempCategory(realm.where(Category.class).equalTo("_id", transaction.getCategoryId()).findFirst());
                transaction.setTempPhoto(realm.where(Photo.class).equalTo("transactionId", transaction.get_id()).findFirst());
                // Each expense's day uses its own stored timezone, while the travel start is taken
                // with none.
                Date day = Common.getDisplayDate(transaction.getTimezone(), transaction.getTransactionDate());
                ExpenseEntry entry = byDay.get(day);
                if (entry == null) {
                    entry = new ExpenseEntry(new ArrayList<Transaction>());
                    entry.date = day;
                    // Days before the start, or with no start, get -1; otherwise the number is
                    // getDaysBetween plus one, so a gap of 2 gives day 3.
                    entry.dayNumber = start == null || day.before(start) ? -1 : (int) Common.getDaysBetween(start, day) + 1;
                    byDay.put(day, entry);
                }
                entry.items.add(transaction);
                double amount = budget == null ? transaction.getAmount() : Common.toHomeAmount(transaction.getAmount(), budget);
                // Income changes nothing. For example, an expense of 30, a refund of 10 and income
                // of 50 on one day give 20.
                if (transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_OUTCOME) {
                    entry.amount += amount;
                } else if (transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_REFUND) {
                    entry.amount -= amount;
                }
            }
        }
        days.clear();
        // TreeMap order puts the day groups in ascending date order.
        days.addAll(byDay.values());
        transactionAdapter.notifyDataSetChanged();
        // Indexed by paymentFilter, which must be 0, 1 or 2 here.
        int[] labels = {R.string.payment_method_all, R.string.payment_method_cash, R.string.payment_method_card};
        ((Button) findViewById(R.id.btnPaymentFilter)).setText(labels[paymentFilter]);
        // Rebuilt here because, without travel dates, the tabs come from the day groups.
        loadDayTabs();
    }

    /** One tab per day of the travel; without travel dates, one per listed day. */
    private void loadDayTabs() {
        dayTabs.clear();
        Date start = Common.getDisplayDate(null, travel.getStartDate());
        Date end = Common.getDisplayDate(null, travel.getEndDate());
        if (start != null && end != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            // The end is included: a start and end 3 days apart give 4 tabs.
            while (!calendar.getTime().after(end)) {
                DateHolder tab = new DateHolder();
                tab.date = calendar.getTime();
                dayTabs.add(tab);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            // This fallback reads days, so the first call from refreshHeader in onCreate sees no
            // groups, and loadTransactions rebuilds the tabs.
            for (ExpenseEntry entry : days) {
                DateHolder tab = new DateHolder();
                tab.date = entry.date;
                dayTabs.add(tab);
            }
        }
        // Keeps the selection inside the rebuilt list.
        if (dayTabAdapter.selectedPosition >= dayTabs.size()) {
            dayTabAdapter.selectedPosition = 0;
        }
        dayTabAdapter.notifyDataSetChanged();
    }

    /**
     * Only stores the value; the list and the button label follow the next time loadTransactions
     * runs.
     */
    public void setPaymentFilter(int option) {
        paymentFilter = option;
    }

    /** Marks the date tab at this position and scrolls the list to its day (or the next listed one). */
    public void selectDayTab(int position) {
        // Both the old and the new tab are redrawn so that only one shows as selected.
        int old = dayTabAdapter.selectedPosition;
        dayTabAdapter.selectedPosition = position;
        dayTabAdapter.notifyItemChanged(old);
        dayTabAdapter.notifyItemChanged(position);
        Date date = dayTabs.get(position).date;
        // Defaults to the last day, so a date after every listed day scrolls to the end; with no
        // days it is -1 and nothing scrolls.
        int index = days.size() - 1;
        for (int i = 0; i < days.size(); i++) {
            // The first group not before the tab's date is chosen, so a tab with no expenses
            // scrolls to the next day that has some.
            if (!days.get(i).date.before(date)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            ((LinearLayoutManager) transactionList.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        }
    }

    /** Before the travel is deleted: nothing may still listen to it. */
    public void removeChangeListeners() {
        travel.removeAllChangeListeners();
        travelTransactions.removeAllChangeListeners();
        travelBudgets.removeAllChangeListeners();
        travelPhotos.removeAllChangeListeners();
        // Listeners on the Realm itself are removed too, not just those on the four objects.
        realm.removeAllChangeListeners();
    }

    /** The whole travel for an export: every budget with its expenses. */
    public FilterSpec getExportData() {
        // Builds the data from queries, so the current budget and payment filters do not apply.
        FilterSpec spec = new FilterSpec();
        spec.folder = travel;
        spec.budgets = new ArrayList<>(realm.where(Budget.class).equalTo("travelId", travel.get_id()).findAll());
        spec.itemMap = new HashMap<>();
        for (Budget budget : spec.budgets) {
            // Expenses are gathered per budget id, so one whose budget is not in this travel's
            // list is left out.
            ArrayList<Transaction> items = new ArrayList<>(realm.where(Transaction.class).equalTo("budgetId", budget.get_id()).findAll());
            for (Transaction item : items) {
                item.setTempCategory(realm.where(Category.class).equalTo("_id", item.getCategoryId()).findFirst());
            }
            spec.itemMap.put(budget.get_id(), items);
        }
        // A travel has no sub-folders here, so the list stays empty.
        spec.subFolders = new ArrayList<>();
        return spec;
    }
}
