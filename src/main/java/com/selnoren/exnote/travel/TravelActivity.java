package com.selnoren.exnote.travel;

import android.os.Bundle;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.BaseActivity;
import app.shape.TravelDbUtils;
import app.travel.ui.MultiViewAdapter;
import data.FilterSpec;
import io.realm.Realm;
import io.realm.Sort;

/**
 * One travel (extra "travelId"): its expenses, filtered by budget and payment type, and their
 * export. For now only what its handlers reach; the screen itself comes in Part 4.
 */
public class TravelActivity extends BaseActivity {
    public static final int REQUEST_CODE = 3;

    public Realm realm;
    public Travel travel;
    /** The budget buttons ("all", then each budget); sortPosition is the chosen one. */
    public MultiViewAdapter budgetButtonAdapter;
    public int sortPosition;
    /** 0 all, 1 cash, 2 card (PaymentOptionDialog). */
    public int paymentFilter;
    private final ArrayList<Budget> budgets = new ArrayList<>();
    private final ArrayList<Transaction> transactions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        travel = realm.where(Travel.class).equalTo("_id", getIntent().getStringExtra("travelId")).findFirst();
        if (travel == null) {
            finish();
            return;
        }
        refreshHeader();
        loadBudgets();
        loadTransactions();
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    /** The travel's title (the header comes in Part 4). */
    public void refreshHeader() {
        setTitle(Common.getTravelTitle(this, travel));
    }

    public void loadBudgets() {
        budgets.clear();
        budgets.addAll(realm.where(Budget.class).equalTo("travelId", travel.get_id()).findAll());
    }

    /** The travel's expenses by date, under the chosen budget button and payment filter. */
    public void loadTransactions() {
        Budget chosen = sortPosition > 0 && sortPosition <= budgets.size() ? budgets.get(sortPosition - 1) : null;
        transactions.clear();
        for (Transaction transaction : realm.where(Transaction.class).equalTo("travelId", travel.get_id()).sort("transactionDate", Sort.ASCENDING).findAll()) {
            if ((chosen == null || chosen.get_id().equals(transaction.getBudgetId()))
                    && (paymentFilter == 0 || transaction.getPaymentMethod() == paymentFilter - 1)) {
                transaction.setTempBudget(realm.where(Budget.class).equalTo("_id", transaction.getBudgetId()).findFirst());
                transaction.setTempCategory(realm.where(Category.class).equalTo("_id", transaction.getCategoryId()).findFirst());
                transactions.add(transaction);
            }
        }
    }

    public void setPaymentFilter(int option) {
        paymentFilter = option;
    }

    /** Jumps to the day at this date-tab position (the day list comes in Part 4). */
    public void openItem(int position) {
    }

    /** Before the travel is deleted: nothing may still listen to it. */
    public void removeChangeListeners() {
        travel.removeAllChangeListeners();
        realm.removeAllChangeListeners();
    }

    /** The whole travel for an export: every budget with its expenses. */
    public FilterSpec getExportData() {
        FilterSpec spec = new FilterSpec();
        spec.folder = travel;
        spec.transactions = new ArrayList<>(realm.where(Budget.class).equalTo("travelId", travel.get_id()).findAll());
        spec.itemMap = new HashMap<>();
        for (Budget budget : spec.transactions) {
            ArrayList<Transaction> items = new ArrayList<>(realm.where(Transaction.class).equalTo("budgetId", budget.get_id()).findAll());
            for (Transaction item : items) {
                item.setTempCategory(realm.where(Category.class).equalTo("_id", item.getCategoryId()).findFirst());
            }
            spec.itemMap.put(budget.get_id(), items);
        }
        spec.subFolders = new ArrayList<>();
        return spec;
    }
}
