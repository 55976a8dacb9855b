/*
 * A country picker: it lists the selected country first, then a fixed set of often-used regions,
 * then every other ISO country that has a currency, and returns the tapped country's two-letter
 * code. onCreate builds the full list once into mAllDatas and copies it into mDatas, the list the
 * adapter shows; the search box refills mDatas on each change and the click handler reads mDatas,
 * so positions always match the rows on screen. The caller gets RESULT_OK with the extra
 * "country_code", or no result when the screen is closed by back or the close button.
 */
package com.selnoren.exnote.travel;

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

public class CountryActivity extends AppCompatActivity {
	
	private Context mContext;
	private ListView mListView;
	private CountryItemAdapter mAdapter;
	/**
	 * The full ordered list, built once in onCreate; the search filter only reads it.
	 */
	private ArrayList<Country> mAllDatas;
	/**
	 * The list object given to the adapter; it is cleared and refilled in place, never replaced,
	 * so the adapter keeps showing it.
	 */
	private ArrayList<Country> mDatas;
	/**
	 * From the "selected_country_code" extra and put first by getAllCountry, so the intent must
	 * carry it: a Locale can't be built from a null country.
	 */
	private String mSelectedCountryCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.travel_country));
		mContext = getApplicationContext();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);
		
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
		
		mAdapter = new CountryItemAdapter(this, R.layout.item_country, mDatas);
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index mDatas, the filtered rows, so a tap on the third match returns
				// that match and not the third country overall.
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
		// Back closes with no result set, so the caller sees RESULT_CANCELED.
		onBackPressed();
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	    getMenuInflater().inflate(R.menu.country_search, menu);
	    MenuItem sitem = menu.findItem(R.id.action_country_search);
	    SearchView sv = (SearchView)sitem.getActionView();
	    sv.setQueryHint(getString(R.string.country_name));
	    sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// An empty query restores every row; otherwise a row stays when its display name
				// or its code contains the text, ignoring case, so "kr" keeps KR.
				mDatas.clear();
				if (newText.isEmpty()) {
					mDatas.addAll(mAllDatas);
				}
				else {
					for (Country item : mAllDatas) {
						if (item.getLocale().getDisplayCountry().toLowerCase().contains(newText.toLowerCase()) ||
								item.getLocale().getCountry().toLowerCase().contains(newText.toLowerCase())) {
							mDatas.add(item);
						}
					}
				}
				mAdapter.notifyDataSetChanged();
				return true;
			}    	
	    });
	    
		// Ties the SearchView to this activity's searchable setup when the search service is
		// available.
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
		
		// Hides the keyboard the search box may have left open as the screen goes away.
		hideSoftKeyboard();
	}

	/**
	 * exclude_codes starts with four codes to skip and grows with each code added, so it also
	 * drops duplicates: with "JP" selected, JP appears once, at the top.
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
		// The flag is the drawable named "flag_" plus the lowercase code; getIdentifier gives 0
		// when no such drawable exists.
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
				//check 是否有currency从Locale
				if (lo != null) {
					// Only the ISO loop checks currency: Currency.getInstance returns null for a
					// territory with none, and such countries are left out.
					Currency currency = Currency.getInstance(lo);

					if (currency != null) {
						exclude_codes.add(countryCode);
						int resID = Common.getResId(getApplicationContext(), "flag_" + countryCode.toLowerCase(Locale.ROOT));
						Country c = new Country();
						c.setFlagImageID(resID);
						c.setLocale(new Locale("", countryCode));
						result.add(c);
					}
				}
			}
		}
		exclude_codes.clear();		
		return result;
	}
	
	private void hideSoftKeyboard() {
	    // With no focused view there is no window token, so nothing to hide.
	    if (getCurrentFocus() != null) {
		    InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    }
	}
}
