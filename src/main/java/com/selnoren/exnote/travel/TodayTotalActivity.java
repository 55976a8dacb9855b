/*
 * Builds a per-budget summary for one trip and lists it. It reads the trip number, the day (or an
 * all-days flag) and a spending-type filter from the intent. It asks `Spending` for two sums keyed
 * by budget number: the spending for that day or for all days, and the total to date. It then
 * turns each budget into a `TodayTotal` with the spending, the remaining balance and both values
 * converted to the home currency. It hands the finished list to `TodayTotalAdapter`.
 */
package com.selnoren.exnote.travel;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ListView;

import com.selnoren.exnote.travel.data.Budget;
import com.selnoren.exnote.travel.data.Spending;
import com.selnoren.exnote.travel.data.TodayTotal;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class TodayTotalActivity extends AppCompatActivity {
	
	private ArrayList<TodayTotal> mDatas;
	private Date mSpendingDate;
	private boolean mIsAll;
	private int mIntSelectedSpendingType;

    private ListView mListView;
    private TodayTotalAdapter mItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.GAHit("Today Total Screen");

        setContentView(R.layout.activity_today_total);
        setTitle(R.string.todays_expenses);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);

		// Without extras, the trip number stays 0, `mIsAll` stays false and `mSpendingDate` stays
		// null.
		int travel_no = 0;
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			travel_no = bundle.getInt("travel_no");
			mIsAll = bundle.getBoolean("is_all");
			mIntSelectedSpendingType = bundle.getInt("selected_spending_type");

		 	// A day is parsed from a "yyyy-MM-dd" string only for the single-day view; the
		 	// all-days view passes null dates to the queries.
		 	if (!mIsAll) 
				mSpendingDate = Common.getDateFromString(bundle.getString("spending_date"), "yyyy-MM-dd");
		}
		
		mDatas = new ArrayList<TodayTotal>();
		ArrayList<Budget> budgets = Budget.getBudgets(this, travel_no);
		Map<Integer, Double> spendingDateTotal;
		Map<Integer, Double> toDateTotal;
		
		// Both queries share the trip and the spending-type filter; the final boolean selects the
		// running total to date as opposed to the period's own sum.
		if (this.mIsAll) {
			spendingDateTotal = Spending.getSumSpendingGroupedByBudgetNo(this, travel_no, null, mIntSelectedSpendingType, false);
			toDateTotal = Spending.getSumSpendingGroupedByBudgetNo(this, travel_no, null, mIntSelectedSpendingType, true);
		} else {
			spendingDateTotal = Spending.getSumSpendingGroupedByBudgetNoWithDate(this, travel_no, mSpendingDate, mIntSelectedSpendingType, false);
			toDateTotal = Spending.getSumSpendingGroupedByBudgetNo(this, travel_no, mSpendingDate, mIntSelectedSpendingType, true);
		}
		
		for (Budget b : budgets) {
			TodayTotal todayTotal = new TodayTotal();
			double today = 0;
			double total = 0;
			
			// A budget with no spending in a map defaults to 0 instead of being skipped.
			if (spendingDateTotal.containsKey(b.getNo())) {
				today = spendingDateTotal.get(b.getNo());
			}
			
			if (toDateTotal.containsKey(b.getNo())) {
				total = toDateTotal.get(b.getNo());
			}
			
			todayTotal.setBudget(b);
			todayTotal.setSpending(today);
			// The balance is the budget amount minus everything spent to date, not just the day's
			// spending.
			todayTotal.setBalance(b.getBudget() - total);
			
			todayTotal.setSpendingConverted(calculateConvertedValue(today, b));
			todayTotal.setBalanceConverted(calculateConvertedValue(todayTotal.getBalance(), b));
			
			mDatas.add(todayTotal);
		}
		
		mListView = (ListView)findViewById(R.id.lvTTListView);
		
		mItemAdapter = new TodayTotalAdapter(this, R.layout.item_today_total, mDatas);		
		mListView.setAdapter(mItemAdapter);		
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return false;
    }

    /**
     * Converts an amount in the budget currency to the home currency by dividing by the
     * budget-side rate and multiplying by the home-side rate. Example: 2600 with values 1300 and 1
     * gives 2.0. The amount is returned unchanged when both locales have the same country or when
     * either rate is not positive.
     */
    private double calculateConvertedValue(double ori, Budget b) {
		double value = ori;
		
		if (!b.getErBudgetLocale().getCountry().equals(b.getErHomeLocale().getCountry())) {
			if(b.getErBudgetValue() > 0 && b.getErHomeValue() > 0) {
				double dm = ori / b.getErBudgetValue();
				value = dm * b.getErHomeValue();				
			}
		}
		
		return value;
	}
	
}
