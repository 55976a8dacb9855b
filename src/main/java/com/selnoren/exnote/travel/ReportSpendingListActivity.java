/*
 * Lists the spendings of one travel and category, filtered to cash, card or all, grouped under
 * date headers that show each day's total in the home currency. onCreate restores the travel,
 * category, filter, home country and category name from saved state or the launching intent, then
 * attaches an adapter over mSpendingItemDatas to the list. onResume rebuilds that list from
 * storage each time, so edits made in other screens show on return. Tapping a row opens its
 * details; the context menu edits or deletes it, and a delete reloads the list.
 */
package com.selnoren.exnote.travel;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selnoren.exnote.travel.data.Budget;
import com.selnoren.exnote.travel.data.Spending;
import com.selnoren.exnote.travel.data.SpendingItem;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class ReportSpendingListActivity extends AppCompatActivity {
    /**
     * Integer tag put on the list so onCreateContextMenu can tell which registered view opened the
     * menu.
     */
    private static final int TAG_SPENDING_LISTVIEW = 200;

    private int mTravelNo;
    private int mCategoryNo;
    private int mViewSpendingType;
    private String mCategoryName;
    private Locale mBaseLocale;
    private ListView mSpendingListView;

    /**
     * Flat rows given to the adapter: headers and spending items interleaved in display order.
     */
    private ArrayList<SpendingItem> mSpendingItemDatas;
    private ArrayList<Spending> mSpendingDatas;
    private SpendingItemAdapter mSpendingItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Common.GAHit("Report Category Spendings Screen");

        setContentView(R.layout.activity_report_spending_list);

        // Saved state takes precedence over the intent so the values survive recreation; when
        // neither is present, the fields keep their defaults.
        if (savedInstanceState != null){
            mTravelNo = savedInstanceState.getInt("travel_no");
            mCategoryNo = savedInstanceState.getInt("category_no");
            mViewSpendingType = savedInstanceState.getInt("view_spending_type");

            String baseLocaleCountryCode = savedInstanceState.getString("base_locale_country_code");
            // Only the country is kept, with an empty language; NumberFormat.getCurrencyInstance
            // later picks the currency from that country.
            mBaseLocale = new Locale("", baseLocaleCountryCode);

            mCategoryName = savedInstanceState.getString("category_name");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mTravelNo = extras.getInt("travel_no");
                mCategoryNo = extras.getInt("category_no");
                mViewSpendingType = extras.getInt("view_spending_type");

                String baseLocaleCountryCode = extras.getString("base_locale_country_code");
                mBaseLocale = new Locale("", baseLocaleCountryCode);
                mCategoryName = extras.getString("category_name");
            }
        }

        String spendingTypeString = getString(R.string.all);
        // A value of 1 means cash only and 2 card only; 0 or any other value shows all.
        if (mViewSpendingType == 1){
            spendingTypeString = getString(R.string.cash_only);
        } else if (mViewSpendingType == 2){
            spendingTypeString = getString(R.string.card_only);
        }
        setTitle(mCategoryName + "-" + spendingTypeString);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_arrow_left);

        mSpendingListView = (ListView) findViewById(R.id.lstvCategorySpendings);
        mSpendingListView.setTag(TAG_SPENDING_LISTVIEW);

        mSpendingItemDatas = new ArrayList<SpendingItem>();
        mSpendingItemAdapter = new SpendingItemAdapter(this, R.layout.item_spending, mSpendingItemDatas);
        mSpendingListView.setAdapter(mSpendingItemAdapter);
        mSpendingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SpendingItem spendingItem = mSpendingItemDatas.get(i);
                // type 1 is a date header row
                if (spendingItem.getType() != SpendingItem.TYPE_HEADER) {
                    Spending spending = spendingItem.getSpending();

                    Intent in = new Intent(ReportSpendingListActivity.this, TransactionDetailActivity.class);
                    in.putExtra("spending_no", spending.getNo());
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
        // Returning false leaves the long press unconsumed, so the context menu registered below
        // still opens.
        mSpendingListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                return false;
            }
        });
        registerForContextMenu(mSpendingListView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        reloadSpendingDatas();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putInt("travel_no", mTravelNo);
        savedInstanceState.putInt("category_no", mCategoryNo);
        savedInstanceState.putInt("view_spending_type", mViewSpendingType);
        // Only the country code is saved, matching how onCreate rebuilds the locale.
        savedInstanceState.putString("base_locale_country_code", mBaseLocale.getCountry());
        savedInstanceState.putString("category_name", mCategoryName);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Unboxing assumes every view registered for a context menu carries an Integer tag. Date
        // header rows have no spending to edit or delete, so they get no menu.
        int tagNo = (Integer)v.getTag();
        if (tagNo == TAG_SPENDING_LISTVIEW && mSpendingItemDatas.get(((AdapterView.AdapterContextMenuInfo) menuInfo).position).getType() != SpendingItem.TYPE_HEADER) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.listview_transaction, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // position indexes mSpendingItemDatas, the list that the rows were built from, so it maps
        // straight to the pressed row.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;

        int id = item.getItemId();

        // Header rows get no context menu, so the row here is an item row and carries the spending
        // set on it in reloadSpendingDatas.
        SpendingItem spendingItem = mSpendingItemDatas.get(position);
        Spending spending = spendingItem.getSpending();
        if (id == R.id.action_edit_spending) {
            Intent in = new Intent(this, TransactionAddActivity.class);
            in.putExtra("is_edit_mode", true);
            in.putExtra("spending_no", spending.getNo());
            in.putExtra("travel_no", mTravelNo);
            // The edit screen receives the date as a yyyy-MM-dd string built from the spending's
            // date and timezone.
            in.putExtra("spending_date", Common.getDateStringFromDate(spending.getSpendingDate(), spending.getTimezone(), "yyyy-MM-dd"));
            startActivity(in);
        } else if (id == R.id.action_delete_spending) {
            deleteSpendingItem(spending);
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home:
                // The action bar's up arrow behaves like the back button.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the rows from the spendings returned for this travel, category and filter.
     * Consecutive spendings whose long-format dates match share one header; a new date starts a
     * header and closes the previous one by writing its total. Example: dates A, A, B give header
     * A, item, item, header B, item, and header A's second string is set when B's header is made.
     * Income spendings are listed but left out of the totals.
     */
    private void reloadSpendingDatas(){
        mSpendingDatas = Spending.getSpendings(this, mTravelNo, mCategoryNo, mViewSpendingType, true);

        mSpendingItemDatas.clear();
        String strDate = null;
        SpendingItem cHeader = null;
        NumberFormat homeNF = NumberFormat.getCurrencyInstance(mBaseLocale);
        double convertedValueSum = 0;
        for (Spending spending : mSpendingDatas){
            // Dates are compared as formatted text, so spendings at different times on the same
            // day fall under one header.
            SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getLongDateFormat(this);
            String strDate2 = sdf.format(spending.getSpendingDate());
            if (!strDate2.equalsIgnoreCase(strDate)){
                strDate = strDate2;
                SpendingItem header = new SpendingItem();
                header.setType(SpendingItem.TYPE_HEADER);
                header.setHeaderString1(strDate);
                SpendingItem item = new SpendingItem();
                item.setType(SpendingItem.TYPE_ITEM);
                item.setSpending(spending);
                mSpendingItemDatas.add(header);
                mSpendingItemDatas.add(item);
                // Closes the previous header with its day's total and restarts the sum; this is
                // skipped for the first header.
                if (cHeader != null) {
                    cHeader.setHeaderString2(homeNF.format(convertedValueSum));
                    convertedValueSum = 0;
                }
                cHeader = header;

                if (!spending.isIncome()) {
                    // Assigned rather than added because this spending is the first of its date;
                    // if it is income the sum stays at 0.
                    convertedValueSum = getConvertedValue(spending.getSpendingMoney(), spending.getBudget());
                }
            } else {
                SpendingItem item = new SpendingItem();
                item.setType(SpendingItem.TYPE_ITEM);
                item.setSpending(spending);
                mSpendingItemDatas.add(item);

                if (!spending.isIncome()) {
                    convertedValueSum += getConvertedValue(spending.getSpendingMoney(), spending.getBudget());
                }
            }
        }
        // The last header is closed only here, after the loop; with no spendings there is no
        // header and nothing is set.
        if (cHeader != null) {
            cHeader.setHeaderString2(homeNF.format(convertedValueSum));
        }

        // Tells the adapter that the rows changed so the list redraws.
        mSpendingItemAdapter.notifyDataSetChanged();
    }

    /**
     * Converts an amount from the budget currency to the home currency as amount divided by the
     * budget value, times the home value. Example: budget value 100, home value 8 and amount 50
     * give 50 / 100 * 8 = 4. When both locales give the same currency code the amount is returned
     * unchanged. Currency.getInstance throws if a locale has no supported country.
     */
    private double getConvertedValue(double currValue, Budget budget){
        Currency currencyHome = Currency.getInstance(budget.getErHomeLocale());
        Currency currencyBudget = Currency.getInstance(budget.getErBudgetLocale());
        double newValue = currValue;

        if (!currencyHome.getCurrencyCode().equals(currencyBudget.getCurrencyCode())) {
            double dm = currValue/budget.getErBudgetValue();
            newValue = budget.getErHomeValue()*dm;
        }

        return newValue;
    }


    /**
     * Deletes the record first, then its photo file if a filename was stored, then rebuilds the
     * list so the removed row is gone before the toast shows.
     */
    private void deleteSpendingItem(Spending spending) {
        Spending.deleteSpending(this, spending.getNo());

        if (spending.getPhotoFilename() != null){
            File file = new File(spending.getPhotoFilename());
            file.delete();
        }

        reloadSpendingDatas();

        Toast tMsg = Toast.makeText(this, getString(R.string.success), Toast.LENGTH_SHORT);
        tMsg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        tMsg.show();
    }
}
