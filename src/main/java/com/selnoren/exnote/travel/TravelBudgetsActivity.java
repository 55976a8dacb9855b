package com.selnoren.exnote.travel;

import android.os.Bundle;

import com.selnoren.exnote.travel.model.Budget;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.shape.TravelDbUtils;
import app.travel.ui.ItemAdapter;
import io.realm.Realm;

/**
 * The budgets (currencies) of one travel (extra "travelId"). For now only what its handlers reach;
 * the screen comes in Part 6.
 */
public class TravelBudgetsActivity extends BaseActivity {
    public Realm realm;
    public String travelId;
    /** The budget list (ItemAdapter mode 2) over budgets. */
    public ItemAdapter mAdapter;
    private final ArrayList<Budget> budgets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        travelId = getIntent().getStringExtra("travelId");
        loadBudgets();
    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    public void loadBudgets() {
        budgets.clear();
        budgets.addAll(realm.where(Budget.class).equalTo("travelId", travelId).findAll());
    }
}
