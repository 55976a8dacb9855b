package com.selnoren.exnote.travel;

import android.content.Intent;

import com.selnoren.exnote.travel.model.Budget;

import app.base.BaseActivity;
import io.realm.Realm;

/**
 * One budget and the expenses charged to it; tapping an expense shows it.
 */
public class BudgetDetailActivity extends BaseActivity {
    public static final int REQUEST_CODE = 5;

    public Realm realm;
    public Budget budget;

    public void showBudget(String transactionId) {
        Intent intent = new Intent(this, TransactionDetailActivity.class);
        intent.putExtra("transactionId", transactionId);
        startActivity(intent);
    }

    /** After the custom exchange rate changed: the converted amounts are shown again (Part 6). */
    public void updateExchangeRate() {
    }
}
