package com.selnoren.exnote.travel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import java.util.ArrayList;

import app.backup.CountryCurrency;
import app.base.BaseActivity;
import app.dialogs.PaymentTypeDialog;
import app.export.BudgetOpener;
import app.export.BudgetsChangeListener;
import app.export.BudgetsDialogListener;
import app.shape.TravelDbUtils;
import app.travel.ui.ItemAdapter;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The budgets (currencies) of one travel (extra "travelId"): each with what was put in, spent and
 * remains, kept live; the footer adds one, a row opens it.
 */
public class TravelBudgetsActivity extends BaseActivity {
    public Realm realm;
    public String travelId;
    private Travel travel;
    /** The budget list (ItemAdapter mode 2) over budgets, with the "add currency" footer. */
    public ItemAdapter mAdapter;
    private final ArrayList<Budget> budgets = new ArrayList<>();
    private RealmResults<Budget> budgetResults;
    private RealmResults<Transaction> transactionResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        travelId = getIntent().getStringExtra("travelId");
        travel = realm.where(Travel.class).equalTo("_id", travelId).findFirst();
        if (travel == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_travel_budgets);
        setTitle(getString(R.string.budgets) + " - " + Common.getTravelTitle(this, travel));
        mAdapter = new ItemAdapter(this, budgets, new BudgetOpener(this), 2);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // A new or deleted budget, and any expense of the travel, changes the list.
        budgetResults = realm.where(Budget.class).equalTo("travelId", travelId).findAll();
        budgetResults.addChangeListener(new BudgetsChangeListener(this, 0));
        transactionResults = realm.where(Transaction.class).equalTo("travelId", travelId).findAll();
        transactionResults.addChangeListener(new BudgetsChangeListener(this, 1));
        loadBudgets();
    }

    @Override
    protected void onDestroy() {
        if (budgetResults != null) {
            budgetResults.removeAllChangeListeners();
            transactionResults.removeAllChangeListeners();
        }
        realm.close();
        super.onDestroy();
    }

    /** The travel's budgets, each with its amount, spent and remaining (Common.fillBudgetAmounts). */
    public void loadBudgets() {
        budgets.clear();
        for (Budget budget : realm.where(Budget.class).equalTo("travelId", travelId).findAll()) {
            Common.fillBudgetAmounts(realm, budget);
            budgets.add(budget);
        }
    }

    /**
     * The footer: a free user may keep one budget in a foreign currency; another one needs the
     * upgrade.
     */
    private boolean mayAddBudget() {
        if (Common.isProUpgrade(this)) {
            return true;
        }
        for (Budget budget : budgets) {
            if (!TextUtils.equals(budget.getCurrencyCode(), budget.getHomeCurrencyCode())) {
                return false;
            }
        }
        return true;
    }

    /** PaymentTypeDialog for a new budget, first in the travel's own currency; or the upgrade prompt. */
    public void addBudget(BudgetOpener presenter) {
        if (!mayAddBudget()) {
            showUpgradeDialog();
            return;
        }
        PaymentTypeDialog dialog = new PaymentTypeDialog(this);
        dialog.activity = this;
        dialog.presenter = presenter;
        String countryCode = TextUtils.isEmpty(travel.getCountryCode()) ? travel.getHomeCountryCode() : travel.getCountryCode();
        dialog.currency = new CountryCurrency(countryCode);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_payment_type);
        dialog.show();
    }

    /** "More budget currencies need Pro": close, or learn more in the Store. */
    public void showUpgradeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.msg_upgrade_title)
                .setMessage(R.string.text_pro_needed_for_more_budgets)
                .setNegativeButton(R.string.close, new BudgetsDialogListener(this, 0))
                .setPositiveButton(R.string.learn_more, new BudgetsDialogListener(this, 1))
                .show();
    }
}
