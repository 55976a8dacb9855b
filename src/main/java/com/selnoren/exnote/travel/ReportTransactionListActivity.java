/*
 * Builds a day-by-day list of one category's expenses and refunds, for a single travel or for
 * every travel in a folder, and rebuilds it on every resume. refresh collects the travel ids and
 * keeps each transaction of the wanted category. It attaches each one's category, budget and
 * photo, sorts them by date and groups them by their local day. Each day's total is summed in the
 * home currency, with refunds subtracted. The Realm opened in onCreate backs every object shown
 * and is closed in onDestroy, and days is the one list the adapter reads.
 */
package com.selnoren.exnote.travel;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.backup.ExpenseEntry;
import app.base.BaseActivity;
import app.export.TransactionDateComparator;
import app.shape.TravelDbUtils;
import app.travel.ui.ItemActionListener;
import app.travel.ui.TransactionAdapter;
import io.realm.Realm;

/**
 * The expenses of one category in a report (extras "isFolder", "travelId", "categoryId",
 * "categoryName", "homeCountryCode"), by day with each day's total in the home currency. Tapping
 * one opens it.
 */
public class ReportTransactionListActivity extends BaseActivity implements ItemActionListener {
    /**
     * Opened in onCreate and closed in onDestroy; the transactions and their temp budget, category
     * and photo all come from it, so they can be read only while it is open.
     */
    public Realm realm;
    /**
     * The adapter is given this same list object, so refresh clears and refills it in place rather
     * than assigning a new list.
     */
    private final ArrayList<ExpenseEntry> days = new ArrayList<>();
    private TransactionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_transaction_list);
        setTitle(getIntent().getStringExtra("categoryName"));
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        String country = getIntent().getStringExtra("homeCountryCode");
        // Without a home country the device locale is used; otherwise the locale is built from the
        // country code alone, with an empty language.
        adapter = new TransactionAdapter(this, days, country == null ? Locale.getDefault() : new Locale("", country), this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running refresh on every resume means changes made in TransactionDetailActivity, which a
        // tap opens, are listed again when this screen returns.
        refresh();
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    /** Lists the category's expenses and refunds again, as the report counts them. */
    public void refresh() {
        String travelId = getIntent().getStringExtra("travelId");
        String categoryId = getIntent().getStringExtra("categoryId");
        ArrayList<String> travelIds = new ArrayList<>();
        // For a folder, travelId names the folder, and the list covers each travel whose
        // folderTravelId is that id and whose belongToFolder is true.
        if (getIntent().getBooleanExtra("isFolder", false)) {
            for (Travel member : realm.where(Travel.class).equalTo("folderTravelId", travelId)
                    .equalTo("belongToFolder", Boolean.TRUE).findAll()) {
                travelIds.add(member.get_id());
            }
        } else {
            travelIds.add(travelId);
        }
        ArrayList<Transaction> items = new ArrayList<>();
        for (String id : travelIds) {
            for (Transaction transaction : realm.where(Transaction.class).equalTo("travelId", id).findAll()) {
                Category category = realm.where(Category.class).equalTo("_id", transaction.getCategoryId()).findFirst();
                // Income is never listed. A transaction whose category id finds no Category is
                // matched as TravelReportActivity.NO_CATEGORY, so it appears only in that bucket:
                // with categoryId "food", an expense whose category was deleted is skipped.
                if (transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_INCOME
                        || !(category == null ? TravelReportActivity.NO_CATEGORY : category.get_id()).equals(categoryId)) {
                    continue;
                }
                transaction.setTempCategory(category);
                // The budget attached here is what the day total below converts with.
                transaction.setTempBudget(realm.where(Budget.class).equalTo("_id", transaction.getBudgetId()).findFirst());
                transaction.setTempPhoto(realm.where(Photo.class).equalTo("transactionId", transaction.get_id()).findFirst());
                items.add(transaction);
            }
        }
        // Sorting before grouping makes the LinkedHashMap's insertion order, and so the order of
        // the day rows, follow the comparator's order.
        Collections.sort(items, new TransactionDateComparator(0));

        LinkedHashMap<String, ExpenseEntry> byDay = new LinkedHashMap<>();
        for (Transaction transaction : items) {
            // The day key is formatted in each transaction's own time zone, so two expenses made
            // at the same instant in different zones can fall on different days.
            String day = Common.getDateStringFromDate(transaction.getTransactionDate(), transaction.getTimezone(), Common.DATE_FORMAT_STRING);
            ExpenseEntry entry = byDay.get(day);
            if (entry == null) {
                entry = new ExpenseEntry(new ArrayList<Transaction>());
                // A negative day number hides the "DAY n" label: the days of a folder's travels differ.
                entry.dayNumber = -1;
                // The row's date is parsed back from the day key, not taken from any one
                // transaction.
                entry.date = Common.getDateFromString(day, Common.DATE_FORMAT_STRING);
                byDay.put(day, entry);
            }
            entry.items.add(transaction);
            Budget budget = transaction.getTempBudget();
            // Without a budget the amount is added unconverted. With one, a day holding a 50
            // expense and a 20 refund (both already in home terms) totals 50 - 20 = 30.
            double home = budget == null ? transaction.getAmount() : Common.toHomeAmount(transaction.getAmount(), budget);
            entry.amount += transaction.getTransactionType() == Transaction.TRANSACTION_TYPE_REFUND ? -home : home;
        }
        days.clear();
        days.addAll(byDay.values());
        // The whole list is redrawn, since every row may have changed.
        adapter.notifyDataSetChanged();
    }

    /** A tap opens the expense. */
    @Override
    public void onItemAction(int action, Transaction item) {
        // The action code is not read; any action opens the detail screen for this transaction's
        // id.
        startActivity(new Intent(this, TransactionDetailActivity.class).putExtra("transactionId", item.get_id()));
    }

    /** A long press opens it as well. */
    @Override
    public void onItemLongClick(Transaction item) {
        onItemAction(0, item);
    }
}
