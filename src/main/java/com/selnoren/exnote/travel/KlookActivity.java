/*
 * Opens an affiliate booking page in a WebView for the destination given by a two-letter country
 * code. The code comes from saved state on recreation and from the launch extras otherwise.
 * getURLString joins a language prefix taken from the device locale with a city path chosen from
 * that code. A progress bar shows while the page loads, and Up navigation behaves like the back
 * key.
 */
package com.selnoren.exnote.travel;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.Locale;

public class KlookActivity extends AppCompatActivity
{
	/**
	 * getURLString reads this through equals, so it must be set before onCreate reaches loadUrl.
	 */
	private String mCountryCode;

	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// GoogleAnalytics Tracking code
		Common.GAHit("Klook Screen");

		// View Inflating
		setContentView(R.layout.activity_klook);

		// Set Title
		setTitle(getResources().getString(R.string.travel_preparation));

		// Show back button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);

		if (savedInstanceState != null) {
			mCountryCode = savedInstanceState.getString("country_code");

		} else {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				mCountryCode = bundle.getString("country_code");
			}
		}


		mProgressBar = (ProgressBar)findViewById(R.id.progressBar_klook);


		// setup webView
		WebView webview = (WebView)findViewById(R.id.webview);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webview.setWebViewClient(new WebViewClient());
		webview.getSettings().setJavaScriptEnabled(true);

		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// 프로그래스바가 진행되다.
				mProgressBar.setVisibility(View.VISIBLE);

				// The bar is hidden at 80 percent rather than 100, and every callback below 80
				// makes it visible again.
				if (newProgress >= 80) {
					mProgressBar.setVisibility(View.GONE);
				}
			}
		});

		webview.loadUrl(getURLString());
	}


	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The value is stored with putCharSequence, but it is the String itself, so getString in
		// onCreate reads it back.
		savedInstanceState.putCharSequence("country_code", mCountryCode);
	}


	/**
	 * onBackPressed finishes this activity, just as the back key would.
	 */
	public boolean onSupportNavigateUp(){
		onBackPressed();
		return false;
	}


	/**
	 * Builds the URL as jump base, then language prefix, then city path, then a fixed query.
	 * Example: a Korean locale with "JP" gives jump/ko/city/28-tokyo/ followed by the query.
	 * Languages other than ko, zh and th get no prefix, and an unmatched code gets no city path,
	 * which leaves just the jump root with the query.
	 */
	private String getURLString() {
		String langCode = Locale.getDefault().getLanguage();
		String langString = "";
		if (langCode.equals("ko")) {
			langString = "ko/";
		}else if (langCode.equals("zh")) {
			langString = "zh-CN/";
		}else if (langCode.equals("zh-CN")) {
			langString = "zh-CN/";
		}else if (langCode.equals("th")) {
			langString = "th/";
		}

		// Taipei > 19-taipei
		// Tokyo > 28-tokyo
		// Bangkok > 4-bangkok
		// Singapore > 6-singapore
		// Seoul > 13-seoul
		// Bali > 8-bali/
		// HoChiMinh > 33-hochiminh/
		// SiemReap > 10-siem-reap/
		// Kathmandu > 9-kathmandu/
		// Mauritius > 14-mauritius/
		// HongKong > 2/
		// Macau > 3-macau/

		String cityString = "";
		// Only the first matching branch sets the city path.
		if (mCountryCode.equals("HK")) {
			cityString = "city/2/";
		}
		else if (mCountryCode.equals("MO")) {
			cityString = "city/3-macau/";
		}
		else if (mCountryCode.equals("TW")) {
			cityString = "city/19-taipei/";
		}
		else if (mCountryCode.equals("JP")) {
			cityString = "city/28-tokyo/";
		}
		else if (mCountryCode.equals("TH")) {

			cityString = "city/4-bangkok/";
		}
		else if (mCountryCode.equals("SG")) {
			cityString = "city/6-singapore/";
		}
		else if (mCountryCode.equals("KR")) {
			cityString = "city/13-seoul/";
		}
		else if (mCountryCode.equals("ID")) {
			cityString = "city/8-bali/";
		}
		else if (mCountryCode.equals("VN")) {
			cityString = "city/33-hochiminh/";
		}
		else if (mCountryCode.equals("KH")) {
			cityString = "city/10-siem-reap/";
		}
		else if (mCountryCode.equals("NP")) {
			cityString = "city/9-kathmandu/";
		}
		else if (mCountryCode.equals("MU")) {
			cityString = "city/14-mauritius/";
		}

		else if (mCountryCode.equals("CN")) {
			cityString = "city/105/";
		}
		else if (mCountryCode.equals("MY")) {
			cityString = "city/49/";
		}
		else if (mCountryCode.equals("MM")) {
			cityString = "city/48/";
		}
		else if (mCountryCode.equals("LA")) {
			cityString = "city/120/";
		}

		else if (mCountryCode.equals("BT")) {
			cityString = "city/64/";
		}
		else if (mCountryCode.equals("AU")) {
			cityString = "city/68/";
		}
		else if (mCountryCode.equals("NZ")) {
			cityString = "city/82/";
		}

		else if (mCountryCode.equals("GB")) {
			cityString = "city/106/";
		}
		else if (mCountryCode.equals("FR")) {
			cityString = "city/107/";
		}
		else if (mCountryCode.equals("NL")) {
			cityString = "city/90/";
		}
		else if (mCountryCode.equals("IT")) {
			cityString = "city/92/";
		}

		else if (mCountryCode.equals("DE")) {
			cityString = "city/118/";
		}
		else if (mCountryCode.equals("ES")) {
			cityString = "city/109/";
		}
		else if (mCountryCode.equals("AT")) {

			cityString = "city/91/";
		}
		else if (mCountryCode.equals("IS")) {
			cityString = "city/114/";
		}

		else if (mCountryCode.equals("US")) {
			cityString = "city/93/";
		}

		else if (mCountryCode.equals("AE")) {
			cityString = "city/78/";
		}
		else if (mCountryCode.equals("MU")) {
			cityString = "city/14/";
		}

		// Prints the chosen language and country to standard output, which Android sends to the
		// log.
		System.out.println("lang code : " + langCode + "/" + Locale.getDefault().getLanguage());
		System.out.println("country code : " + mCountryCode);

		// The same query string is appended for every country and language.
		String params = "?adid=YOUR_ADID&af_wid=YOUR_AF_WID";
		String urlString = "http://affiliate.klook.com/jump/"+ langString + cityString + params;

		return urlString;
	}
}
