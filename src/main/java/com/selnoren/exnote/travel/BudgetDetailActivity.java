/*
 * Binds one budget's screen to live Realm data. onCreate opens a Realm, loads the budget, its
 * travel and its expenses, then adds change listeners to the budget and to the expenses. refresh
 * redraws the title, the payment option and the rate, and marks each expense with its budget and
 * photo. The Realm stays open until onDestroy, which detaches the listeners before closing it,
 * since every managed object here depends on that instance.
 */
package com.selnoren.exnote.travel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.BudgetExchangeRate;
import com.selnoren.exnote.travel.model.CustomExchangeRate;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.base.BaseActivity;
import app.dialogs.ExchangeRateDialog;
import app.dialogs.PaymentOptionDialog;
import app.export.BudgetDeleteClickListener;
import app.export.BudgetDetailCallbacks;
import app.export.BudgetDetailRealmListener;
import app.shape.TravelDbUtils;
import app.travel.ui.ItemAdapter;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * One budget (extra "key_budget_id") and the expenses charged to it; tapping an expense shows it.
 * Its custom exchange rate and payment option are set here, and the budget can be deleted with
 * its expenses.
 */
public class BudgetDetailActivity extends BaseActivity {
    public static final int REQUEST_CODE = 5;

    /**
     * Opened in onCreate and closed in onDestroy; budget, travel and transactions are live objects
     * of this instance and cannot be read after it closes.
     */
    public Realm realm;
    /**
     * Null when no budget has the id; the screen then finishes at once.
     */
    public Budget budget;
    /** The expenses charged to the budget (ItemAdapter mode 1), newest first. */
    public RealmResults<Transaction> transactions;
    /** The budget's id. */
    public String budgetId;
    /** The travel the budget belongs to. */
    public Travel travel;
    private ItemAdapter mAdapter;
    /**
     * One BudgetDetailCallbacks instance serves the adapter and both dialogs.
     */
    private BudgetDetailCallbacks callbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getConfiguration picks the synced Realm while a user is logged in, so this screen reads
        // the same Realm as the rest of the app.
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        budgetId = getIntent().getStringExtra("key_budget_id");
        budget = realm.where(Budget.class).equalTo("_id", budgetId).findFirst();
        // A missing extra or an already deleted budget ends here. onDestroy's null checks cover
        // this early exit, and it still closes the Realm opened above.
        if (budget == null) {
            finish();
            return;
        }
        travel = realm.where(Travel.class).equalTo("_id", budget.getTravelId()).findFirst();
        // A live query: Realm keeps it current as expenses change, newest transactionDate first.
        transactions = realm.where(Transaction.class).equalTo("budgetId", budgetId).sort("transactionDate", Sort.DESCENDING).findAll();
        setContentView(R.layout.activity_budget_detail);
        callbacks = new BudgetDetailCallbacks(this);
        mAdapter = new ItemAdapter(this, transactions, callbacks, 1);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // The lambdas read the budget field at click time, not at setup.
        findViewById(R.id.btnExchangeRate).setOnClickListener(v ->
                new ExchangeRateDialog(this, budget, budget.getCustomExchangeRate(), false, callbacks).show());
        // A null type counts as 0, the same default refresh uses for the button label.
        findViewById(R.id.btnPaymentOption).setOnClickListener(v ->
                new PaymentOptionDialog(this, budget.getType() == null ? 0 : budget.getType(), callbacks).show());
        // Kinds 0 and 3 tell the shared BudgetDeleteClickListener which button was pressed.
        findViewById(R.id.btnDelete).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.text_descr_are_you_sure_delete_this_budget)
                .setNegativeButton(R.string.cancel, new BudgetDeleteClickListener(this, 0))
                .setPositiveButton(R.string.delete, new BudgetDeleteClickListener(this, 3))
                .show());

        // Kind 0 watches the budget object and kind 1 the expense results; both listeners are
        // removed in onDestroy.
        budget.addChangeListener(new BudgetDetailRealmListener(this, 0));
        transactions.addChangeListener(new BudgetDetailRealmListener(this, 1));
        // Draws once now, since the listeners fire only on later changes.
        refresh();
    }

    @Override
    protected void onDestroy() {
        // A deleted budget is no longer valid, so its listeners are removed only while it still
        // is.
        if (budget != null && RealmObject.isValid(budget)) {
            budget.removeAllChangeListeners();
        }
        if (transactions != null) {
            transactions.removeAllChangeListeners();
        }
        // Closed after the listeners are detached and before super.onDestroy.
        realm.close();
        super.onDestroy();
    }

    /** The budget or its expenses changed: show them again, or leave when the budget is gone. */
    public void refresh() {
        // Once the budget is deleted, here or elsewhere, reading it would throw, so the screen
        // closes instead.
        if (!RealmObject.isValid(budget)) {
            finish();
            return;
        }
        // An empty name falls back to the currency code; createBudget names a new budget after its
        // currency anyway.
        setTitle(TextUtils.isEmpty(budget.getName()) ? budget.getCurrencyCode() : budget.getName());
        // Type 1 shows cash, 2 card, and anything else, including null, all.
        int type = budget.getType() == null ? 0 : budget.getType();
        ((Button) findViewById(R.id.btnPaymentOption)).setText(getString(R.string.payment_method) + ": "
                + getString(type == 1 ? R.string.cash : type == 2 ? R.string.card : R.string.all));
        // Stores the budget and the expense's first Photo on each expense through its temp
        // setters; each pass runs one Photo query per expense.
        for (Transaction transaction : transactions) {
            transaction.setTempBudget(budget);
            transaction.setTempPhoto(realm.where(Photo.class).equalTo("transactionId", transaction.get_id()).findFirst());
        }
        updateExchangeRate();
    }

    /**
     * The rate in use (the custom one when set, else the budget's exchange rate) and what was
     * spent, also in the home currency for a Pro user.
     */
    public void updateExchangeRate() {
        CustomExchangeRate custom = budget.getCustomExchangeRate();
        String rate;
        // The custom rate is used only when both sides are positive. createBudget sets both to 0,
        // so a new budget shows its exchange rate instead. Example: value 100 with home value 92
        // reads "100 = 92" in the two currencies.
        if (custom != null && custom.getValue() > 0 && custom.getHomeValue() > 0) {
            rate = getString(R.string.custom_exchange_rate) + ": " + Common.getAmountString(custom.getValue(), budget) + " = "
                    + Common.getTotalString(custom.getHomeValue(), budget.getHomeCurrencyCode(), budget.getHomeCountryCode());
        } else {
            BudgetExchangeRate exchangeRate = budget.getExchangeRate();
            // Shows 1 unit against the stored rate, or 1 when there is none; createBudget starts
            // the rate at 1.0, so a new budget reads 1 = 1.
            rate = getString(R.string.exchange_rate) + ": " + Common.getAmountString(1, budget) + " = "
                    + Common.getTotalString(exchangeRate == null ? 1 : exchangeRate.getValue(), budget.getHomeCurrencyCode(), budget.getHomeCountryCode());
        }
        ((Button) findViewById(R.id.btnExchangeRate)).setText(rate);

        // Runs on every call, before the temp spent value is read below.
        Common.fillBudgetAmounts(realm, budget);
        ((TextView) findViewById(R.id.txtvSpent)).setText(Common.getAmountString(budget.getTempSpent(), budget) + " " + getString(R.string.spent));
        TextView converted = findViewById(R.id.txtvSpentConverted);
        converted.setText(Common.getHomeAmountString(budget.getTempSpent(), budget));
        // The converted line appears only for a Pro user whose budget currency differs from the
        // home currency; otherwise it would repeat the spent line.
        converted.setVisibility(Common.isProUpgrade(this) && !TextUtils.equals(budget.getCurrencyCode(), budget.getHomeCurrencyCode()) ? View.VISIBLE : View.GONE);
        // Redraws every row after the temp fields were set.
        mAdapter.notifyDataSetChanged();
    }

    public void showTransaction(String transactionId) {
        Intent intent = new Intent(this, TransactionDetailActivity.class);
        // TransactionDetailActivity must read this same "transactionId" key.
        intent.putExtra("transactionId", transactionId);
        startActivity(intent);
    }
}
