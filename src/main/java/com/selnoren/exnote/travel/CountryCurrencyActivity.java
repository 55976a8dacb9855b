/*
 * A currency picker that lists countries: the selected country first, then a fixed set of
 * often-used regions, then every other ISO country that has a currency, and it returns the tapped
 * country's two-letter code so the caller can take that country's currency. onCreate builds the
 * full list once into mAllDatas and copies it into mDatas, which the adapter shows. The search box
 * refills mDatas on each change and the click handler reads mDatas, so a tapped position always
 * points at the row on screen. A pick ends with RESULT_OK and the extra "country_code"; closing by
 * back or the close button sets no result.
 */
package com.selnoren.exnote.travel;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnoren.exnote.travel.data.Country;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class CountryCurrencyActivity extends AppCompatActivity {
	
	private Context mContext;
	private ListView mListView;
	private CountryCurrencyItemAdapter mAdapter;
	/**
	 * The full ordered list, built once; filtering only reads it.
	 */
	private ArrayList<Country> mAllDatas;
	/**
	 * The same list object given to the adapter; filtering clears and refills it in place and
	 * never replaces it.
	 */
	private ArrayList<Country> mDatas;
	/**
	 * Read from the "selected_country_code" extra and placed first by getAllCountry, so callers
	 * must pass it: a Locale can't be built from a null country.
	 */
	private String mSelectedCountryCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(getString(R.string.currency));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);
		
		mContext = getApplicationContext();
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mSelectedCountryCode = bundle.getString("selected_country_code");
			String title = bundle.getString("title");
			if (title != null) {
				setTitle(title);
			}
		}
		
		mListView = new ListView(mContext);
		setContentView(mListView);
		
		mAllDatas = getAllCountry();
		mDatas = new ArrayList<Country>();
		mDatas.addAll(mAllDatas);
		
		mAdapter = new CountryCurrencyItemAdapter(this, R.layout.item_country, mDatas);
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the filtered rows, so the third match returns that match,
				// not the third country overall.
				Country data = mDatas.get(position);
				Intent in = new Intent();
				in.putExtra("country_code", data.getLocale().getCountry());
				setResult(RESULT_OK, in);
				finish();
			}
		});
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		// Leaving this way sets no result, so the caller gets RESULT_CANCELED.
		onBackPressed();
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	    getMenuInflater().inflate(R.menu.country_search, menu);
	    MenuItem sitem = menu.findItem(R.id.action_country_search);
        SearchView sv = (SearchView)sitem.getActionView();
        sv.setQueryHint(getString(R.string.country_name) + "/" + getString(R.string.currency));
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// The query is trimmed and lowercased once; a blank query brings back every row.
				String s = newText.trim().toLowerCase();
				mDatas.clear();
				if (s.isEmpty()) {
					mDatas.addAll(mAllDatas);
				}
				else {
					for (Country item : mAllDatas) {
						// A row stays when its display name or its currency code contains the
						// query, so "eur" keeps every country whose currency is EUR.
						Currency c = Currency.getInstance(item.getLocale());
						if (item.getLocale().getDisplayCountry().toLowerCase().contains(s) ||
								c.getCurrencyCode().toLowerCase().contains(s)) {
							mDatas.add(item);
						}
					}
				}
				mAdapter.notifyDataSetChanged();
				return true;
			}
        });
        
		// Links the SearchView to this activity's searchable setup when the search service is
		// there.
		SearchManager searchManager =
	    (SearchManager) getSystemService(Context.SEARCH_SERVICE);
	    if (null != searchManager) {
	    	sv.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
	    }
	    sv.setIconifiedByDefault(true);
		
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		    case android.R.id.home:	    	
		    	onBackPressed();
		    	break;
		    default:
		    	break;
		}
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Closes any keyboard the search box left open as the screen goes away.
		hideSoftKeyboard();
	}
	
	/**
	 * exclude_codes starts with four codes to skip and gets each added code, so it both skips and
	 * dedupes: with "JP" selected, JP shows once, at the top, marked selected.
	 */
	private ArrayList<Country> getAllCountry() {
		ArrayList<Country> result = new ArrayList<Country>();
		ArrayList<String> exclude_codes = new ArrayList<String>();
		//exclude 重複的和顯示會有問題的國碼 (ZG: Unknown or Invalid Region, SP: Serbia, RH: Yugoslavia, NH: New Hebrida)
		exclude_codes.add("ZG");
		exclude_codes.add("SP");
		exclude_codes.add("RH");
		exclude_codes.add("NH");
		
		Locale locale = new Locale("", mSelectedCountryCode);
		Country country = new Country();
		// The flag is the drawable named "flag_" plus the lowercase code; getIdentifier yields 0
		// when there is none.
		country.setFlagImageID(Common.getResId(getApplicationContext(), "flag_" + locale.getCountry().toLowerCase(Locale.ROOT)));
		country.setLocale(locale);
		country.setSelected(true);
		result.add(country);
		exclude_codes.add(locale.getCountry());
		
		//為了先顯示常用的地區 (Euro, US, Korea, Japan, China)
		String[] countries = {"EU", "US", "KR", "JP", "CN", "CA", "FR", "GB", "SG", "AU", "HK", "CH", "IT", "CZ", "IN", "LA", "DE", "AT", "TW", "IS", "MM"};
		for (String co : countries) {
			if (!exclude_codes.contains(co)) {
				Locale lo = new Locale("", co);
				Country c = new Country();
				c.setFlagImageID(Common.getResId(getApplicationContext(), "flag_" + lo.getCountry().toLowerCase(Locale.ROOT)));
				c.setLocale(lo);
				result.add(c);
				exclude_codes.add(lo.getCountry());
			}
		}

		String[] country_codes = Locale.getISOCountries(); 
		for (String countryCode : country_codes) {
			boolean contains = false;
			for (String co : exclude_codes) {
				if (co.equals(countryCode)) {
					contains = true;
					break;
				}
			}
			if (!contains) {
				Locale lo = new Locale("", countryCode);
				//check 是否有currency從Locale
				if (lo != null) {
					// Only this loop checks the currency: Currency.getInstance returns null for a
					// territory without one, and such a country is left out.
					Currency currency = Currency.getInstance(lo);
					if (currency != null) {
						exclude_codes.add(countryCode);
						int resID = Common.getResId(getApplicationContext(), "flag_" + countryCode.toLowerCase(Locale.ROOT));
						Country c = new Country();
						c.setFlagImageID(resID);
						c.setLocale(lo);
						result.add(c);
					}
				}
			}
		}
		exclude_codes.clear();		
		return result;
	}
	
	private void hideSoftKeyboard() {
	    // Without a focused view there is no window token, and no keyboard to hide.
	    if (getCurrentFocus() != null) {
		    InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    }
	}
}
