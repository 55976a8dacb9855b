/*
 * Loads the travel from the "travelId" extra, builds an adapter over categoryItems, and adds
 * TravelReportRealmListener kinds 0 and 1 to every transaction and every budget. refresh walks the
 * travels from getReportTravels and groups their non-income transactions by category. For each
 * category it keeps a home-currency total and a subtotal per original currency, then sorts the
 * categories and redraws the grand total. getReportKind and getReportTravels are protected, so a
 * subclass can change the adapter's kind and the set of travels summed.
 */
package com.selnoren.exnote.travel;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.backup.RateItem;
import app.base.BaseActivity;
import app.export.TravelReportRealmListener;
import app.shape.TravelDbUtils;
import app.travel.ui.ActivityRef;
import app.travel.ui.CountryAndReportAdapter;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The report by category of one travel (extra "travelId"): each category's spending in the home
 * currency, with its amounts per currency, biggest first. Expenses add, refunds take away, income
 * is left out. It follows every change to the expenses and budgets.
 */
public class TravelReportActivity extends BaseActivity {
    public static final int REQUEST_CODE = 7;
    /** The category id of expenses whose category is missing. */
    public static final String NO_CATEGORY = "etc";
    /**
     * Cleared and refilled by refresh, never replaced, so the adapter keeps the same list.
     */
    public final ArrayList<RateItem> categoryItems = new ArrayList<>();
    public Travel travel;
    public Realm realm;
    /**
     * Kept in fields so onDestroy can remove the listeners added to them.
     */
    private RealmResults<Transaction> transactions;
    private RealmResults<Budget> budgets;
    private CountryAndReportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_report);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        // The layout is already set, but an unknown id still finishes at once.
        travel = realm.where(Travel.class).equalTo("_id", getIntent().getStringExtra("travelId")).findFirst();
        if (travel == null) {
            finish();
            return;
        }
        setTitle(Common.getTravelTitle(this, travel));
        String country = travel.getHomeCountryCode();
        // A travel with no home country hands the adapter a null locale.
        adapter = new CountryAndReportAdapter(this, categoryItems, country == null ? null : new Locale("", country),
                new ActivityRef(this, getReportKind()));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Every transaction and budget in the Realm, not only this travel's, so a change to any of
        // them reaches the listeners.
        transactions = realm.where(Transaction.class).findAll();
        transactions.addChangeListener(new TravelReportRealmListener(this, 0));
        budgets = realm.where(Budget.class).findAll();
        budgets.addChangeListener(new TravelReportRealmListener(this, 1));
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Both are set together, so transactions alone tells whether onCreate got that far.
        if (transactions != null) {
            transactions.removeAllChangeListeners();
            budgets.removeAllChangeListeners();
        }
        realm.close();
        super.onDestroy();
    }

    /** ClickHandler 14 opens a folder's category list for kind 21, a travel's for any other. */
    protected int getReportKind() {
        return 0;
    }

    /** The travels the report covers: this one. */
    protected ArrayList<Travel> getReportTravels() {
        ArrayList<Travel> travels = new ArrayList<>();
        travels.add(travel);
        return travels;
    }

    /** Sums the expenses again into categoryItems and shows them. */
    public void refresh() {
        // LinkedHashMap keeps categories in first-seen order; Collections.sort is stable, so
        // categories that compare equal keep that order.
        LinkedHashMap<String, RateItem> sections = new LinkedHashMap<>();
        double total = 0;
        for (Travel member : getReportTravels()) {
            for (Transaction transaction : realm.where(Transaction.class).equalTo("travelId", member.get_id()).findAll()) {
                int type = transaction.getTransactionType();
                if (type == Transaction.TRANSACTION_TYPE_INCOME) {
                    continue;
                }
                // Refunds count negative: an expense of 30 and a refund of 10 in one category and
                // currency leave 20.
                double amount = type == Transaction.TRANSACTION_TYPE_REFUND ? -transaction.getAmount() : transaction.getAmount();
                Budget budget = realm.where(Budget.class).equalTo("_id", transaction.getBudgetId()).findFirst();
                // Without its budget the amount is taken as already in the home currency.
                String currency = budget == null ? member.getHomeCurrencyCode() : budget.getCurrencyCode();
                String country = budget == null ? member.getHomeCountryCode() : budget.getCountryCode();
                // toHomeAmount converts with the budget; the per-currency rows below still take
                // the unconverted amount.
                double home = budget == null ? amount : Common.toHomeAmount(amount, budget);

                Category category = realm.where(Category.class).equalTo("_id", transaction.getCategoryId()).findFirst();
                // Every transaction whose category is not found lands in the one NO_CATEGORY
                // section.
                String id = category == null ? NO_CATEGORY : category.get_id();
                RateItem section = sections.get(id);
                if (section == null) {
                    section = new RateItem();
                    section.categoryId = id;
                    section.name = category == null ? getString(R.string.etc) : category.getName();
                    // That section uses a fixed grey and the etc icon.
                    section.color = category == null ? Color.parseColor("#828C98") : category.getColorInt();
                    section.icon = category == null ? "ic_category_etc" : category.getIcon();
                    section.currencyTotals = new ArrayList<HashMap<String, Object>>();
                    sections.put(id, section);
                }
                // section.total and total are both in the home currency.
                section.total += home;
                total += home;

                HashMap<String, Object> perCurrency = null;
                // A linear scan; only one row is ever added per currency code, so at most one
                // matches.
                for (Object row : section.currencyTotals) {
                    if (currency.equals(((HashMap<?, ?>) row).get("code"))) {
                        perCurrency = (HashMap<String, Object>) row;
                    }
                }
                if (perCurrency == null) {
                    perCurrency = new HashMap<>();
                    perCurrency.put("code", currency);
                    perCurrency.put("countryCode", country);
                    perCurrency.put("value", 0.0);
                    section.currencyTotals.add(perCurrency);
                }
                // value sums original-currency amounts: two expenses of 500 in one budget's
                // currency give 1000 here, while section.total holds their converted sum.
                perCurrency.put("value", (Double) perCurrency.get("value") + amount);
            }
        }
        categoryItems.clear();
        categoryItems.addAll(sections.values());
        // reverseOrder flips RateItem's own ordering.
        Collections.sort(categoryItems, Collections.reverseOrder());
        // The whole list is redrawn, since any section may have moved.
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.txtvTotal)).setText(getString(R.string.report_total,
                Common.getTotalString(total, travel.getHomeCurrencyCode(), travel.getHomeCountryCode())));
    }
}
