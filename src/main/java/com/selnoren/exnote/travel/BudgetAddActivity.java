/*
 * Edits one travel budget: an amount in a destination currency, plus the pair of exchange values
 * that link that currency to the home currency. onCreate either loads an existing Budget by number
 * or builds a new one from the country codes in the intent extras, then fills the views from it.
 * Picking a currency comes back through onActivityResult, which clicks the sync button in code.
 * That click starts a GoogleERDataController, whose onPreExecute and onPostExecute callbacks show
 * a progress dialog and turn the fetched rate into the two exchange values. The done action saves
 * through saveAndFinish, and the delete link removes the budget only when no spending counts
 * against it.
 */
package com.selnoren.exnote.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnoren.exnote.travel.data.Budget;

import java.util.Currency;
import java.util.Locale;

public class BudgetAddActivity extends AppCompatActivity implements View.OnClickListener,
                                                                    GoogleERDataControllerListener {

    /**
     * Shared by the picker launch in onClick and the check in onActivityResult; results with any
     * other request code are ignored here.
     */
    private static final int REQUEST_CODE_COUNTRY_BUDGET = 2;

    // UI
    ProgressDialog mProgressDialog;
    /**
     * The first two both open the picker for the budget currency; the home currency button only
     * shows a label and gets no listener.
     */
    Button mBtnBudgetCurrency, mBtnCurrencyBudget, mBtnCurrencyHome;
    Button mBtnSync;
    /**
     * Amount, budget-side exchange value and home-side exchange value, held as decimal text;
     * saveAndFinish reads all three back and treats empty text as 0, 1 and 1.
     */
    EditText mTxtBudget, mTxtERBudget, mTxtERHome;

    // Data
    Budget mBudget;
    private int mTravelNo;
    /**
     * Stays 0 for a new budget, which makes onCreate build a fresh Budget instead of loading one;
     * deleteAndFinish also deletes by this number.
     */
    private int mBudgetNo;
    /**
     * Both codes are read only when is_new is true, and they give the locales of a new Budget.
     */
    private String mDestinationCountryCode;
    private String mBaseCurrencyCountryCode;

    // State
    private boolean mIsNew = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Common.GAHit("Budget Detail Screen");

        setTitle(getString(R.string.budget_currency));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Initialize
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys leave is_new false and both numbers 0, because getBoolean and getInt
            // return those defaults.
            mIsNew = bundle.getBoolean("is_new");
            mTravelNo = bundle.getInt("travel_no");
            // An existing budget is identified by its number alone; its currencies come from the
            // stored record.
            if(mIsNew == false) {
                mBudgetNo = bundle.getInt("budget_no");
            } else {
                mDestinationCountryCode = bundle.getString("destination_country_code");
                mBaseCurrencyCountryCode = bundle.getString("base_currency_country_code");
            }
        }

        // Create Data
        mBudget = null;
        // A new budget starts at amount 0 with home and budget values of 1, an even rate until the
        // sync supplies a real one.
        if (mBudgetNo > 0) {
            mBudget = Budget.getBudget(this, mBudgetNo);
        } else {
            // Create new Budget data
            mBudget = new Budget();
            mBudget.setTravelNo(mTravelNo);
            mBudget.setBudget(0.0);
            // A locale with an empty language and only a country is enough for
            // Currency.getInstance to resolve that country's currency.
            mBudget.setErHomeLocale(new Locale("", mBaseCurrencyCountryCode));
            mBudget.setErHomeValue(1.0);
            mBudget.setErBudgetLocale(new Locale("", mDestinationCountryCode));
            mBudget.setErBudgetValue(1.0);
        }

        setContentView(R.layout.activity_add_budget);

        // Find Views
        mBtnBudgetCurrency = (Button)findViewById(R.id.btnBudgetCurrency);
        mBtnCurrencyBudget = (Button)findViewById(R.id.btnCurrencyBudget);
        mBtnCurrencyHome = (Button)findViewById(R.id.btnCurrencyHome);
        mBtnSync = (Button)findViewById(R.id.btnSyncFromServer);

        mTxtBudget = (EditText)findViewById(R.id.txtBudget);
        mTxtERBudget = (EditText)findViewById(R.id.txtERBudgetValue);
        mTxtERHome = (EditText)findViewById(R.id.txtERHomeValue);


        // Set Values
        Currency cBudget = Currency.getInstance(mBudget.getErBudgetLocale());
        Currency cHome = Currency.getInstance(mBudget.getErHomeLocale());
        // The picker buttons show the symbol with the code in brackets, and the home button
        // appends the localized home label.
        mBtnBudgetCurrency.setText(cBudget.getSymbol() + " " + "(" + cBudget.getCurrencyCode() + ")");
        mBtnCurrencyBudget.setText(cBudget.getCurrencyCode());
        mBtnCurrencyHome.setText(cHome.getCurrencyCode() + "(" + getResources().getString(R.string.home_currency) + ")");

        // String.valueOf on a double always prints a decimal part, so a new budget shows 0.0 and
        // 1.0.
        mTxtBudget.setText(String.valueOf(mBudget.getBudget()));
        mTxtERBudget.setText(String.valueOf(mBudget.getErBudgetValue()));
        mTxtERHome.setText(String.valueOf(mBudget.getErHomeValue()));

        // Set Events
        mBtnBudgetCurrency.setOnClickListener(this);
        mBtnCurrencyBudget.setOnClickListener(this);
        mBtnSync.setOnClickListener(this);

        Button btnDelete = (Button)findViewById(R.id.btn_delete_this_budget);
        btnDelete.setOnClickListener(this);
        // OR-ing in the underline flag keeps the button's existing paint flags, so the link look
        // is added without losing anything.
        btnDelete.setPaintFlags(btnDelete.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        Button btnCancel = (Button)findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setPaintFlags(btnCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // For a new budget the rate is fetched at once. This has to come after the sync listener
        // is set above, or performClick would do nothing.
        if(mIsNew) {
            // Delete is hidden for a new budget, which has nothing stored yet; cancel is hidden
            // for an existing one.
            btnDelete.setVisibility(View.GONE);
            mBtnSync.performClick();
        } else {
            btnCancel.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Selecting the done item reaches onOptionsItemSelected as R.id.action_done.
        getMenuInflater().inflate(R.menu.done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId() ) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_done:
                saveAndFinish();
                break;
            default:
                break;
        }
        // Both handled items still fall through to the superclass, and its return value is what
        // the menu system receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_CODE_COUNTRY_BUDGET && resultCode == RESULT_OK) {

            // Any underscores are stripped so that only the letters remain as the locale's country
            // code.
            String country_code = data.getExtras().getString("country_code");
            country_code = country_code.replace("_","");

            Locale locale = new Locale("", country_code);
            Currency currency = Currency.getInstance(locale);
            mBudget.setErBudgetLocale(locale);

            // Korea starts with a budget unit of 1000, so its exchange is read per 1000 units;
            // other countries keep whatever budget value was already set.
            if(country_code.equals("KR")){
                mTxtERBudget.setText("1000");
                mBudget.setErBudgetValue(1000.0);
            }

            mBtnBudgetCurrency.setText(currency.getSymbol() + " " + "(" + currency.getCurrencyCode() + ")");
            mBtnCurrencyBudget.setText(currency.getCurrencyCode());

            // Refetches the rate for the new pair; if the new currency equals the home one, the
            // sync branch instead resets both values to 1.
            mBtnSync.performClick();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if(id == R.id.btnBudgetCurrency ||
           id == R.id.btnCurrencyBudget) {

            // The current country is passed so the picker can preselect it.
            Intent in = new Intent(this, CountryCurrencyActivity.class);
            in.putExtra("selected_country_code", mBudget.getErBudgetLocale().getCountry());
            startActivityForResult(in, REQUEST_CODE_COUNTRY_BUDGET);

        } else if (id == R.id.btnSyncFromServer) {

            // ER Data Sync
            Currency from = Currency.getInstance(mBudget.getErHomeLocale());
            Currency to = Currency.getInstance(mBudget.getErBudgetLocale());

            // Identical codes need no fetch, and the else branch fixes the rate at 1 to 1.
            if(!from.getCurrencyCode().equals(to.getCurrencyCode())) {

                // Without a connection only a toast is shown, and the stored values stay as they
                // were.
                if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
                    android.content.Context context = getApplicationContext();
                    CharSequence text = getResources().getString(R.string.text_descr_error_no_internet_connection);
                    int duration = Toast.LENGTH_LONG;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    String fromString = from.getCurrencyCode();
                    String toString = to.getCurrencyCode();
                    // For these pairs the rate is requested from home to budget currency,
                    // otherwise from budget to home currency
                    if(toString.equals("IDR") && fromString.equals("CHF") ||
                       toString.equals("IDR") && fromString.equals("USD") ||
                       toString.equals("IDR") && fromString.equals("EUR") ||
                       toString.equals("IDR") && fromString.equals("AUD") ||
                       toString.equals("LAK") && fromString.equals("USD") ||
                       toString.equals("LAK") && fromString.equals("AUD") ||
                       toString.equals("LAK") && fromString.equals("EUR") ||
                       toString.equals("KRW") && fromString.equals("EUR") ||
                       toString.equals("KRW") && fromString.equals("USD") ||
                       toString.equals("VND") && fromString.equals("USD")) {
                        // These pairs must match the list in onPostExecute, which divides instead
                        // of multiplying for exactly these pairs; a pair added to only one list
                        // would read the rate in the wrong direction.
                        GoogleERDataController erDC = new GoogleERDataController(fromString, toString, this, mBudget.getNo());
                        erDC.execute();
                    } else {
                        // Every other pair is requested from budget to home currency, and
                        // onPostExecute multiplies the budget value by the result.
                        GoogleERDataController erDC = new GoogleERDataController(toString, fromString, this, mBudget.getNo());
                        erDC.execute();
                    }

                }
            } else {
                // With the same currency on both sides, the exchange is 1 to 1 in both the fields
                // and the Budget.
                mTxtERBudget.setText( String.valueOf(1) );
                mTxtERHome.setText( String.valueOf(1) );
                mBudget.setErBudgetValue(1.0);
                mBudget.setErHomeValue(1.0);
            }

        } else if(id == R.id.btn_delete_this_budget) {

            deleteAndFinish();

        } else if(id == R.id.btn_cancel) {

            // Cancel behaves like back, leaving without saving or setting a result.
            onBackPressed();

        }
    }

    @Override
    public void onPreExecute() {
        // This overload makes the dialog indeterminate and not cancelable, so it stays until
        // onPostExecute dismisses it.
        mProgressDialog = ProgressDialog.show(BudgetAddActivity.this, "", getString(R.string.loading), true);
    }

    @Override
    public void onPostExecute(Integer tag, Double results) {
        // Relies on onPreExecute having created the dialog for this same request.
        mProgressDialog.dismiss();
        // A zero rate counts as a failed fetch, and the Budget keeps its previous values; the tag
        // argument is not used.
        if(results == 0.0) {

            android.content.Context context = getApplicationContext();
            CharSequence text = getResources().getString(R.string.text_descr_could_not_connect_to_server);
            int duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(context, text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else {
            String strValue = "";

            // budget
            strValue = mTxtERBudget.getText().toString();
            // The budget unit is taken from the field first, so a typed value becomes the base of
            // the computed home value unless the normalisation below replaces it.
            if(strValue.length() > 0) {
                mBudget.setErBudgetValue(Double.parseDouble(strValue));
            } else {
                mBudget.setErBudgetValue(1.0);
            }

            // exchange
            String budgetCurrency = Currency.getInstance(mBudget.getErBudgetLocale()).getCurrencyCode();
            String homeCurrency =  Currency.getInstance(mBudget.getErHomeLocale()).getCurrencyCode();

            if (budgetCurrency.equals("IDR") && homeCurrency.equals("CHF")||
                budgetCurrency.equals("IDR") && homeCurrency.equals("USD") ||
                budgetCurrency.equals("IDR") && homeCurrency.equals("EUR") ||
                budgetCurrency.equals("IDR") && homeCurrency.equals("AUD") ||
                budgetCurrency.equals("LAK") && homeCurrency.equals("USD") ||
                budgetCurrency.equals("LAK") && homeCurrency.equals("AUD") ||
                budgetCurrency.equals("LAK") && homeCurrency.equals("EUR") ||

                budgetCurrency.equals("KRW") && homeCurrency.equals("EUR") ||
                budgetCurrency.equals("KRW") && homeCurrency.equals("USD") ||

                budgetCurrency.equals("VND") && homeCurrency.equals("USD")) {
                // The result is budget units per home unit, and large results are normalised to a
                // round unit. For example, 14000 sets the budget value to 10000 and the home value
                // to 10000 / 14000 = 0.71. Results below 1000 keep the unit read from the field.
                if(results >= 10000) {
                    mBudget.setErBudgetValue(10000.0);
                    mTxtERBudget.setText(String.valueOf(10000));
                } else if(results >= 1000) {
                    mBudget.setErBudgetValue(1000.0);
                    mTxtERBudget.setText(String.valueOf(1000));
                }
                // For example, a result of 25000 sets the budget value to 10000, and the home
                // value becomes 10000 / 25000 = 0.4.
                mBudget.setErHomeValue(mBudget.getErBudgetValue() / results);
            } else {
                // For example, a budget value of 100 and a result of 0.08 give a home value of
                // 8.0.
                mBudget.setErHomeValue(mBudget.getErBudgetValue() * results);
            }

            // The field shows the raw double, so 10000 / 14000 appears as 0.7142857142857143.
            mTxtERHome.setText(String.valueOf(mBudget.getErHomeValue()));
        }
    }

    private void saveAndFinish() {

        // Looks for another budget of this travel with the chosen country; the result only blocks
        // saving when mIsNew is true.
        boolean exist = Budget.existBudgetLocale(this, mTravelNo,mBudget.getErBudgetLocale().getCountry());
        if(exist && mIsNew) {

            AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);
            alert_builder.setPositiveButton(
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {}
                    });

            // On a duplicate, OK closes the screen without saving or setting a result, while
            // cancel keeps the user here to pick another currency.
            AlertDialog alert = alert_builder
                    .setMessage(getString(R.string.text_descr_already_exists_currency))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {}
                    }).create();
            alert.show();

        } else {

            String strBudgetValue = mTxtBudget.getText().toString();
            String strERHomeValue = mTxtERHome.getText().toString();
            String strERBudgetValue = mTxtERBudget.getText().toString();
            // Empty fields fall back to an amount of 0 and an even 1 to 1 rate.
            if(strBudgetValue.equals("")) strBudgetValue = "0";
            if(strERHomeValue.equals("")) strERHomeValue = "1";
            if(strERBudgetValue.equals("")) strERBudgetValue = "1";

            mBudget.setBudget( Double.parseDouble(strBudgetValue) );
            mBudget.setErBudgetValue( Double.parseDouble(strERBudgetValue) );
            mBudget.setErHomeValue(Double.parseDouble(strERHomeValue));

            //Budget value check and calculate budget ER value
            Double budgetValue = mBudget.getErBudgetValue();
            Double homeValue = mBudget.getErHomeValue();
            // Very small home values are scaled up together with the budget value, which keeps
            // their ratio. For example, budget 1 and home 0.00008 become 10000 and 0.8, and budget
            // 1 with home 0.0005 becomes 1000 and 0.5.
            if(homeValue <= 0.0001) {
                budgetValue = budgetValue * 10000;
                mBudget.setErBudgetValue(budgetValue);
                mBudget.setErHomeValue(homeValue * 10000);
            } else if(homeValue <= 0.001 ) {
                budgetValue = budgetValue * 1000;
                mBudget.setErBudgetValue(budgetValue);
                mBudget.setErHomeValue(homeValue * 1000);
            }

            // A stored number means update; otherwise a row is inserted only for a new budget
            // whose travel number is positive. The screen closes with RESULT_OK in either case.
            if (mBudget.getNo() > 0) {
                mBudget.updateData(this);
            } else {
                if(mIsNew && mBudget.getTravelNo() > 0) {
                    mBudget.insertData(this);
                }
            }

            // Done before finish while a view still has focus, since the focused view's window
            // token is needed.
            hideSoftKeyboard();
            setResult(Activity.RESULT_OK);
            finish();

        }
    }

    private void deleteAndFinish() {
        // Deletion is refused while any spending counts against this budget number, and the user
        // only sees a toast.
        int cnt = Budget.getSpendingCountWithBudgetNo(this, mBudgetNo);
        if (cnt > 0) {
            android.content.Context context = getApplicationContext();
            CharSequence text = getResources().getString(R.string.text_budget_can_not_delete_msg);
            int duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(context, text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else {
            String deleteConfirmMessage = getString(R.string.text_descr_are_you_sure_delete_this_budget);

            AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);
            AlertDialog alert = alert_builder
                    .setMessage(deleteConfirmMessage)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Only the confirmed path deletes the budget and reports RESULT_OK to
                            // the caller.
                            Budget.deleteBudget(BudgetAddActivity.this, mBudgetNo);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).create();
            alert.show();
        }
    }

    private void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so nothing is done.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
