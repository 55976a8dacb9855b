/*
 * Shows the budgets of one travel and lets the user open the add or edit budget screen or change
 * the travel's base currency. The travel number arrives as an intent extra and is used to load the
 * Travel and its budget list, and that same list object backs the adapter. When a base currency
 * comes back from CountryCurrencyActivity, it is saved on the travel and reloadExchangeRates runs.
 * That method stores the new home locale on every budget and sends one GoogleERDataController
 * request per budget whose currency differs, each tagged with the budget number. The onPreExecute
 * and onPostExecute callbacks show one progress dialog, clear each tag as its answer arrives, and
 * dismiss the dialog once mTags is empty.
 */
package com.selnoren.exnote.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.selnoren.exnote.travel.data.Budget;
import com.selnoren.exnote.travel.data.Travel;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;

/**
 * Budget 목록 Activity
 */
public class BudgetListActivity extends AppCompatActivity implements View.OnClickListener, GoogleERDataControllerListener {
    /**
     * Request codes that tell onActivityResult which launched screen is answering: the currency
     * picker or the budget add/edit screen.
     */
    private final static int REQUEST_CODE_BASE_CURRENCY = 100;
    private final static int REQUEST_CODE_ADD_BUDGET = 101;
    /**
     * Stays 0 when the intent carries no extras, and 0 is then passed to Travel.getTravel and
     * Budget.getBudgets.
     */
    private int mTravelNo;
    private Travel mTravel;
    Button mBaseCurrencyButton;
    ListView mListView;
    BudgetItemAdapter mAdapter;
    /**
     * This list instance is handed to mAdapter, so it must be changed in place (clear/addAll) and
     * never reassigned, or the list view would keep showing the old list.
     */
    ArrayList<Budget> mBudgets;

    private ProPurchaseDialog mProPurchaseDialog;
    ProgressDialog mProgressDialog;
    /**
     * Numbers of the budgets whose rate requests are still pending, rebuilt on each reload; the
     * progress dialog closes when it becomes empty.
     */
    ArrayList<Integer> mTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget_list);
        Common.GAHit("Budget List Screen");

        // intent로 전달받은 travel no로 travel 객체 얻음: start ===========
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mTravelNo = bundle.getInt("travel_no");
        }
        mTravel = Travel.getTravel(BudgetListActivity.this, mTravelNo);
        mBudgets = Budget.getBudgets(BudgetListActivity.this, mTravelNo);
        // intent로 전달받은 travel no로 travel 객체 얻음: end   ===========

        setTitle(getString(R.string.budget_currency));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);

        Button addButton = (Button)findViewById(R.id.btnAddBudgetCurrency);
        addButton.setOnClickListener(this);
        mBaseCurrencyButton = (Button)findViewById(R.id.btnBaseCurrency);
        mBaseCurrencyButton.setOnClickListener(this);

        mListView = (ListView)findViewById(R.id.lstvBudget);
        // The adapter shares mBudgets, so positions in the list view index straight into mBudgets.
        mAdapter = new BudgetItemAdapter(BudgetListActivity.this, R.layout.item_budget, mBudgets);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Budget data = mBudgets.get(position);
                // Editing passes isAccept true, so an existing budget can always be opened without
                // the Pro check that adding goes through.
                showAddBudgetActivity(true, data.getNo());
            }
        });

        // Runs after findViewById because it writes the base currency label onto
        // mBaseCurrencyButton.
        refreshData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // onBackPressed already closes the screen, so false is returned instead of letting the
        // framework navigate up again.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String country_code;
        Locale lo;
        Currency curr;

        if(requestCode == REQUEST_CODE_BASE_CURRENCY) {
            if(resultCode == Activity.RESULT_OK) {
                // Marks this screen's result as OK so the caller learns that the base currency
                // changed.
                setResult(Activity.RESULT_OK);
                // 통화 그리드 목록 Activity에서 선택한 통화 국가코드 얻음
                country_code = data.getExtras().getString("country_code").replace("_", "");

                // 국가코드로 Currency 객체 얻음
                lo = new Locale("", country_code);
                // Currency.getInstance throws IllegalArgumentException if the locale's country has
                // no ISO currency.
                curr = Currency.getInstance(lo);

                // Travel 객체에 기본 통화 국가코드 set
                mTravel.setBaseCurrencyLocale(lo);
                // The travel is saved with the new base locale before the budgets are recalculated
                // against it.
                mTravel.updateData(BudgetListActivity.this);

                mBaseCurrencyButton.setText(curr.getSymbol() + " (" + curr.getCurrencyCode() + ")");
                reloadExchangeRates(lo);
            }
        } else if(requestCode == REQUEST_CODE_ADD_BUDGET) {
            if(resultCode == Activity.RESULT_OK) {
                mBudgets.clear();
                // Reloads from storage into the shared list in place, then notifies the adapter so
                // the rows redraw.
                mBudgets.addAll(Budget.getBudgets(BudgetListActivity.this, mTravel.getNo()));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btnAddBudgetCurrency) {   // Budget 통화 추가 버튼
            // A new budget is requested with budget number 0, and the add is allowed up front only
            // when Common.isProUpgrade returns true; otherwise showAddBudgetActivity decides.
            showAddBudgetActivity( Common.isProUpgrade(BudgetListActivity.this), 0 );

        } else if(id == R.id.btnBaseCurrency) { // 기본 통화 버튼
            Intent in = new Intent(BudgetListActivity.this, CountryCurrencyActivity.class);
            // Passes the current base country so the picker can mark it as selected.
            in.putExtra("selected_country_code", mTravel.getBaseCurrencyLocale().getCountry());
            startActivityForResult(in, REQUEST_CODE_BASE_CURRENCY);
        }
    }


    /**
     * 각종 화면 Data Refresh
     */
    private void refreshData() {
        // 기본 통화단위 표시
        Currency baseCurrency = Currency.getInstance(mTravel.getBaseCurrencyLocale());
        // The label is the symbol plus the code, e.g. symbol "€" and code "EUR" give "€ (EUR)".
        mBaseCurrencyButton.setText(baseCurrency.getSymbol() + " (" + baseCurrency.getCurrencyCode() + ")");
    }

    /**
     * Budget 추가 Activity 호출
     * @param isAccept true 이면 Budget 추가 Activity 호출, false 이면 조건에 따라 추가 허용 또는 Pro 구입 팝업창 출력
     * @param budget_no 1 미만이면 새로 추가하는 Budget, 1 이상이면 수정하는 Budget Number
     */
    private void showAddBudgetActivity(boolean isAccept, Integer budget_no) {
        // Whether OR NOT accept addding new budget
        if(!isAccept) {
            // Without the upgrade, an empty list is allowed, a list of exactly one budget is
            // allowed only if that budget's currency country equals its home country, and two or
            // more budgets show the Pro dialog.
            if( mBudgets.size() < 1 ) {
                isAccept = true;
            } else if( mBudgets.size() == 1 ) {
                for(Budget budget : mBudgets) {
                    if( budget.getErBudgetLocale().getCountry().equals(budget.getErHomeLocale().getCountry()) ) {
                        isAccept = true;
                    }
                    // The break means only the first element is checked, which is enough because
                    // this branch runs only when the list has one budget.
                    break;
                }
            }
        }

        if(isAccept) {
            // Budget numbers below 1 mean a new budget (0 from the add button); edits pass the
            // stored number.
            boolean is_new = (budget_no < 1);
            Intent in = new Intent(BudgetListActivity.this, BudgetAddActivity.class);
            in.putExtra("is_new", is_new);
            in.putExtra("travel_no", mTravel.getNo());
            if(is_new) {
                // A new budget starts from the travel's base and destination countries; an edit
                // only needs budget_no to load the rest.
                in.putExtra("base_currency_country_code", mTravel.getBaseCurrencyLocale().getCountry());
                in.putExtra("destination_country_code", mTravel.getDestinationCountryLocale().getCountry());
            } else {
                in.putExtra("budget_no", budget_no);
            }
            startActivityForResult(in, REQUEST_CODE_ADD_BUDGET);
        } else {
            showProPurhcaseDialog();
        }
    }

    /**
     * Travel 기본 통화단위에 따라 각 Budget 별 환율 업데이트
     * @param locale 기본 통화단위 Locale
     */
    private void reloadExchangeRates(Locale locale) {
        // Callback 수거용 객체
        mTags = new ArrayList<Integer>();

        // When set, budgets are still updated and saved locally, but no rate requests are sent.
        boolean isNotConnected = false;

        // Exchange Rates 요청 객체 생성 및 요청
        Currency base_currency;
        Currency budget_currency;

        // 인터넷 연결 체크
        if (mBudgets != null && mBudgets.size() > 0 && (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED)) {
            // The offline toast is shown once, before the loop, and only when there is at least
            // one budget.
            isNotConnected = true;
            Context context = getApplicationContext();
            CharSequence text = getResources().getString(R.string.text_descr_setup_exchage_rate_no_internet_connection);
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(context, text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        Integer tag;
        for(Budget budget : mBudgets) {
            tag = budget.getNo();
            // Every budget gets the new home locale, even when offline or when its currency
            // matches the base.
            budget.setErHomeLocale(locale);

            // 기본 통화용 Currency 객체 생성
            base_currency = Currency.getInstance(locale);
            budget_currency = Currency.getInstance(budget.getErBudgetLocale());

            // 기본 통화와 대상 통화가 다를 경우만 환율 정보 업데이트
            if( !base_currency.getCurrencyCode().equals(budget_currency.getCurrencyCode()) ) {
                // Callback용 태그 추가
                mTags.add(tag);
                // The budget is saved with its new home locale; its home value is updated later in
                // onPostExecute.
                budget.updateData(BudgetListActivity.this);

                if(!isNotConnected) {
                    // The budget number is passed as the tag so onPostExecute can find which
                    // budget the rate belongs to.
                    new GoogleERDataController(budget_currency.getCurrencyCode(), base_currency.getCurrencyCode(), this, tag).execute();
                }
            } else {
                // Same currency on both sides, so the rate is 1:1 and no request is needed.
                budget.setErBudgetValue(1.d);
                budget.setErHomeValue(1.d);
                budget.updateData(BudgetListActivity.this);
            }
        }
    }

    @Override
    public void onPreExecute() {
        // A new dialog is created only if none exists or the old one is hidden, so several
        // requests starting together share one dialog.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
        }
    }

    @Override
    public void onPostExecute(Integer tag, Double results) {
        // A result of 0 counts as a failed lookup. The budget keeps its stored values, and its
        // tag is dropped so that the dialog closes once the other requests are done.
        if (results == 0) {
            Context context = getApplicationContext();
            CharSequence text = getString(R.string.text_descr_error_no_internet_connection);
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(context, text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // tag is an Integer, so remove(Object) is chosen and it removes that budget number
            // rather than the entry at that index.
            if (mTags != null) mTags.remove(tag);
            if (mTags == null || mTags.size() < 1) mProgressDialog.dismiss();
            return;
        }


        int budgetNo;
        budgetNo = (int) tag;
        Budget budget;
        for (Iterator<Budget> iter = mBudgets.iterator(); iter.hasNext();) {
            budget = iter.next();
            if (budget.getNo() == budgetNo) {
                // The home value is the budget value times the returned rate, e.g. a budget value
                // of 100 with a result of 0.9 stores 90.
                budget.setErHomeValue(budget.getErBudgetValue() * results);
                budget.updateData(BudgetListActivity.this);
                // Budget numbers are compared one by one, and the search stops at the first budget
                // that matches.
                break;
            }
        }

        // mTags is null only if no reload has run in this activity, so there are no other requests
        // to wait for.
        if(mTags == null) {
            mProgressDialog.dismiss();
        } else {
            if (mTags.contains(tag)) {
                // Same remove(Object) call as above, keyed by budget number.
                mTags.remove(tag);
            }
            if (mTags.size() < 1) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * 예산 추가 Pro 구입 팝업창 출력
     */
    private void showProPurhcaseDialog() {
        // The dialog's button listener just closes the dialog.
        mProPurchaseDialog = new ProPurchaseDialog(BudgetListActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProPurchaseDialog.dismiss();
            }
        });
        mProPurchaseDialog.show();
    }
}
