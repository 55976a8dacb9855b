/*
 * Fetches one exchange rate in the background and reports it to a listener on the main thread. The
 * constructor builds the request URL with both currency codes upper-cased. onPreExecute notifies
 * the listener; doInBackground makes a GET call through ServiceHandler and reads the rate from the
 * JSON "rates" object. onPostExecute then hands back the caller's tag with the rate, which lets
 * one listener tell several requests apart. mResult stays 0.0 when the call returns nothing or the
 * currency is missing.
 */
package com.selnoren.exnote.travel;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class GoogleERDataController extends AsyncTask<Void, Void, Void> {
    private GoogleERDataControllerListener mListener;
    private String mAPIURL;
    private Double mResult;
    private Integer mTag;
    private String mFromCurrency;
    private String mToCurrency;
    private boolean mInProgress;

    public GoogleERDataController(String fromCurrency, String toCurrency, GoogleERDataControllerListener listener, Integer tag) {
        setListener(listener);
        setTag(tag);
        mAPIURL = "https://openexchangerates.org/api/latest.json?app_id=YOUR_APP_ID";
        // For example, "usd" and "eur" yield base=USD&symbols=EUR; both arguments must be
        // non-null.
        mAPIURL += "&base=" + fromCurrency.toUpperCase();
        mAPIURL += "&symbols=" + toCurrency.toUpperCase();

        mFromCurrency = fromCurrency;
        mToCurrency = toCurrency;
        mResult = 0.0;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mAPIURL != null && mAPIURL != "") {
            mInProgress = true;
            // The listener must be set, since both this method and onPostExecute call it without a
            // null check.
            mListener.onPreExecute();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (mAPIURL != null && mAPIURL != "") {
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String url = mAPIURL;
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

            if (jsonStr != null) {
                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);

                    JSONObject rates = jsonObj.getJSONObject("rates");

                    Iterator<?> ckeys = rates.keys();

                    // Scans every key and keeps the rate whose key equals mToCurrency.
                    while (ckeys.hasNext()) {
                        String k = (String)ckeys.next();
                        if (k.equals(mToCurrency)) {
                            mResult = rates.getDouble(mToCurrency);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        mListener.onPostExecute(getTag(), mResult);
        mInProgress = false;
    }

    public GoogleERDataControllerListener getListener() {
        return mListener;
    }

    public void setListener(GoogleERDataControllerListener listener) {
        this.mListener = listener;
    }

    public Integer getTag() {
        return mTag;
    }

    public void setTag(Integer tag) {
        this.mTag = tag;
    }
}
