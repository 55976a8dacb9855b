/*
 * Form that adds a new expense or edits a stored one, and saves it to Realm. The unmanaged draft
 * holds the date, time zone, category, budget, custom rate and picked photo while the form is
 * open. Helper objects built with this activity change these public fields and call back into
 * refreshViews, applyTheme and setPanelHeight: TransactionAddListener, KeyboardVisibilityListener,
 * ClickHandler and the dialogs. save parses the amount and copies any picked image into the app's
 * photos. Then, in one Realm write, it creates or updates the Transaction, adds a Photo row if an
 * image was copied, and closes the screen. The Realm is opened in onCreate and closed in
 * onDestroy.
 */
package com.selnoren.exnote.travel;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.CustomExchangeRate;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.backup.CountryCurrency;
import app.base.BaseActivity;
import app.dialogs.ExchangeRateDialog;
import app.dialogs.OptionPickerDialog;
import app.dialogs.ThemeSettingDialog;
import app.export.KeyboardVisibilityListener;
import app.export.TransactionAddListener;
import app.shape.TravelDbUtils;
import app.travel.ui.CategoryAdapter;
import app.widget.ClickHandler;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Adds or edits one expense (extras "travelId", "new_transaction_mode", "transaction_type", and for
 * an edit "transaction_id", "selected_budget_id"): amount, item name, category, budget, date and
 * time, payment method, type, note, a photo and a custom exchange rate. Save stores it and closes.
 */
public class TransactionAddActivity extends BaseActivity {
    /** The system picker's answer: the expense's photo. */
    private static final int REQUEST_PHOTO = 40;

    /**
     * Kept so onDestroy can dismiss a picker that is still showing.
     */
    public DateTimePickerDialog dateTimeDialog;
    /**
     * The form's working copy of the expense: its date, time zone, category, budget and custom rate
     * live here until Save writes them to the stored expense. currentBudget is its budget.
     */
    public Transaction draft;
    /**
     * Set in onCreate to a budget of this travel, and replaced when the user picks another;
     * refreshViews and save read it without a null check.
     */
    public Budget currentBudget;
    public TextView dateText;
    public TextView budgetCodeText;
    public TextView budgetLabelText;
    public TextView amountCodeText;
    public ImageView flagImage;
    public CategoryAdapter categoryAdapter;
    /** The form's theme: true blue, false red (preference "add_expense_theme"). */
    public boolean blueTheme;
    /**
     * Starts from the "transaction_type" extra and is changed only by applyTheme; save stores
     * whatever it holds.
     */
    public int transactionType;
    /**
     * KeyboardVisibilityListener's state: the last keyboard height seen, the screen part below the
     * visible frame with no keyboard (-1 until measured), and the bottom panel's height with none.
     */
    public int lastKeypadHeight;
    /**
     * -1 means the offset has not been measured yet.
     */
    public int keypadOffset = -1;
    public int defaultPanelHeight;

    public Realm realm;
    private Travel travel;
    /** The stored expense being edited; null while adding. */
    private Transaction stored;
    /**
     * Every budget of this travel; showBudgets fills their amounts and offers them in the picker.
     */
    private RealmResults<Budget> budgets;
    private TransactionAddListener listener;
    private EditText amountEdit;
    private EditText itemNameEdit;
    private EditText noteEdit;
    private RadioGroup paymentGroup;
    private TextView exchangeRateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_add);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        Intent intent = getIntent();
        String travelId = intent.getStringExtra("travelId");
        // Without the extra the form starts as an ordinary expense (outcome).
        transactionType = intent.getIntExtra("transaction_type", Transaction.TRANSACTION_TYPE_OUTCOME);
        blueTheme = PreferenceManager.getDefaultSharedPreferences(Common.getAppContext()).getBoolean("add_expense_theme", false);
        listener = new TransactionAddListener(this);

        amountEdit = findViewById(R.id.etxtAmount);
        itemNameEdit = findViewById(R.id.etxtItemName);
        noteEdit = findViewById(R.id.etxtNote);
        paymentGroup = findViewById(R.id.rgPayment);
        exchangeRateText = findViewById(R.id.txtvExchangeRate);
        dateText = findViewById(R.id.txtvDate);
        budgetCodeText = findViewById(R.id.txtvBudgetCode);
        budgetLabelText = findViewById(R.id.txtvBudgetName);
        amountCodeText = findViewById(R.id.txtvAmountCode);
        flagImage = findViewById(R.id.imgvFlag);

        draft = new Transaction();
        // The extra defaults to true, so the form adds a new expense unless the caller passes
        // false.
        if (!intent.getBooleanExtra("new_transaction_mode", true)) {
            stored = realm.where(Transaction.class).equalTo("_id", intent.getStringExtra("transaction_id")).findFirst();
            // An id that finds no expense closes the screen; the return keeps the rest of onCreate
            // from running without it.
            if (stored == null) {
                finish();
                return;
            }
            // When editing, the stored expense's travel replaces the "travelId" extra.
            travelId = stored.getTravelId();
            draft.setTransactionDate(stored.getTransactionDate());
            draft.setTimezone(stored.getTimezone());
            draft.setTempCategory(realm.where(Category.class).equalTo("_id", stored.getCategoryId()).findFirst());
            // Managed Realm objects can't be changed outside a write transaction, so the rate
            // dialog works on an unmanaged copy and the stored rate stays untouched until save.
            draft.setTempCustomExchangeRate(copyOf(stored.getCustomExchangeRate()));
            amountEdit.setText(String.valueOf(stored.getAmount()));
            itemNameEdit.setText(stored.getItemName());
            noteEdit.setText(stored.getNote());
            paymentGroup.check(stored.getPaymentMethod() == Transaction.PAYMENT_MATHOD_CARD ? R.id.rbCard : R.id.rbCash);
        }
        // A new expense, or a stored one missing these values, gets the current time in the
        // device's time zone.
        if (draft.getTransactionDate() == null) {
            draft.setTransactionDate(new Date());
        }
        if (draft.getTimezone() == null) {
            draft.setTimezone(TimeZone.getDefault().getID());
        }
        travel = realm.where(Travel.class).equalTo("_id", travelId).findFirst();
        if (travel == null) {
            finish();
            return;
        }

        // The budget: the edited expense's, else the one last picked for this travel, else the
        // first. A travel without budgets gets one in its country's currency.
        budgets = realm.where(Budget.class).equalTo("travelId", travelId).findAll();
        // The budget is created in the currency of the travel's country, or in the travel's home
        // currency when the country gives none.
        if (budgets.isEmpty()) {
            String currency = new CountryCurrency(travel.getCountryCode()).currencyCode;
            TravelDbUtils.createBudget(realm, TravelDbUtils.getPartitionName(realm), travelId,
                    currency != null ? currency : travel.getHomeCurrencyCode());
        }
        // An edit takes the budget id from the "selected_budget_id" extra. A new expense reads the
        // id last picked for this travel: for travel "abc" the key is
        // "last_user_budget_no_with_travel_uuid_abc".
        String budgetId = stored != null ? intent.getStringExtra("selected_budget_id")
                : PreferenceManager.getDefaultSharedPreferences(Common.getAppContext())
                        .getString("last_user_budget_no_with_travel_uuid_" + travelId, null);
        // A missing id, or one that finds no budget, falls back to the travel's first budget.
        currentBudget = budgetId == null ? null : realm.where(Budget.class).equalTo("_id", budgetId).findFirst();
        if (currentBudget == null) {
            currentBudget = budgets.first();
        }
        draft.setTempBudget(currentBudget);

        // Categories are shown in ascending orderNo.
        ArrayList<Category> categories = new ArrayList<>(realm.where(Category.class).sort("orderNo", Sort.ASCENDING).findAll());
        categoryAdapter = new CategoryAdapter();
        categoryAdapter.items = categories;
        categoryAdapter.context = this;
        categoryAdapter.listener = listener;
        // indexOf gives -1 when the draft has no category, which is always the case for a new
        // expense.
        categoryAdapter.selectedPosition = categories.indexOf(draft.getTempCategory());
        RecyclerView categoryList = findViewById(R.id.rvCategory);
        categoryList.setLayoutManager(new GridLayoutManager(this, 5));
        categoryList.setAdapter(categoryAdapter);

        RadioGroup typeGroup = findViewById(R.id.rgType);
        // The radio button matching the starting type is checked before the change listener is
        // attached below.
        typeGroup.check(transactionType == Transaction.TRANSACTION_TYPE_INCOME ? R.id.rbIncome
                : transactionType == Transaction.TRANSACTION_TYPE_REFUND ? R.id.rbRefund : R.id.rbOutcome);
        // Changing the type both stores it and recolours the header, because applyTheme does both.
        typeGroup.setOnCheckedChangeListener((group, id) -> applyTheme(id == R.id.rbIncome ? Transaction.TRANSACTION_TYPE_INCOME
                : id == R.id.rbRefund ? Transaction.TRANSACTION_TYPE_REFUND : Transaction.TRANSACTION_TYPE_OUTCOME));
        findViewById(R.id.btnBudget).setOnClickListener(v -> showBudgets());
        dateText.setOnClickListener(v -> showDateTimePicker());
        // The dialog is handed the current budget and the draft's rate, and reports through
        // listener.
        findViewById(R.id.btnExchangeRate).setOnClickListener(v -> new ExchangeRateDialog(this, currentBudget,
                draft.getTempCustomExchangeRate(), false, listener).show());
        findViewById(R.id.btnTheme).setOnClickListener(v -> new ThemeSettingDialog(this, listener).show());
        findViewById(R.id.btnPhoto).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO));
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
        LinearLayout root = findViewById(R.id.layoutRoot);
        // Watches every layout pass of the root to track the keyboard, keeping its state in
        // lastKeypadHeight, keypadOffset and defaultPanelHeight.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, root));

        // Colours the header for the starting type before the first draw; refreshViews then fills
        // the budget, date and rate texts.
        applyTheme(transactionType);
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the picker before the activity goes stops its window from outliving the
        // activity.
        if (dateTimeDialog != null) {
            dateTimeDialog.dismiss();
        }
        realm.close();
        super.onDestroy();
    }

    /** A picked image is held in the expense's temp photo and shown; Save copies it in. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no URI, keeps any photo picked earlier.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Photo photo = new Photo();
            // Only the content URI is kept here; the file is copied when save runs.
            photo.setTempUri(data.getData());
            draft.setTempPhoto(photo);
            ImageView photoImage = findViewById(R.id.imgvPhoto);
            photoImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(data.getData()).centerCrop().into(photoImage);
        }
    }

    /** Colours the form's header for the theme and this transaction type (income is green). */
    public void applyTheme(int transactionType) {
        this.transactionType = transactionType;
        // Income is always green; other types are blue or pink depending on blueTheme.
        int color = transactionType == Transaction.TRANSACTION_TYPE_INCOME ? R.color.colorTextGreen
                : blueTheme ? R.color.colorSelnoren : R.color.colorTextPink;
        findViewById(R.id.layoutHeader).setBackgroundColor(getResources().getColor(color));
    }

    /** After the custom exchange rate changed: the amounts are shown again. */
    public void updateExchangeRate() {
        refreshViews();
    }

    /** Shows the expense's budget, date and exchange rate on the form. */
    public void refreshViews() {
        budgetCodeText.setText(currentBudget.getCurrencyCode());
        budgetLabelText.setText(currentBudget.getName());
        amountCodeText.setText(currentBudget.getCurrencyCode());
        // Lower-casing with Locale.ROOT keeps the resource name independent of the device
        // language: "JP" becomes "flag_jp".
        flagImage.setImageResource(Common.getResId(this, "flag_" + currentBudget.getCountryCode().toLowerCase(Locale.ROOT)));
        dateText.setText(Common.getDateTimeString(this, draft.getTransactionDate(), draft.getTimezone(), 2));
        CustomExchangeRate rate = draft.getTempCustomExchangeRate();
        // Without a custom rate a default label is shown; otherwise it reads as the rate's value
        // in the budget currency equals its home value in the home currency.
        exchangeRateText.setText(rate == null ? getString(R.string.default_exchange_rate)
                : rate.getValue() + " " + currentBudget.getCurrencyCode() + " = "
                + rate.getHomeValue() + " " + currentBudget.getHomeCurrencyCode());
    }

    /** Sizes the panel under the form, so the form stays above a keyboard of that height. */
    public static void setPanelHeight(TransactionAddActivity activity, int height) {
        // The panel's height sets how far the form is pushed up; it is called with the measured
        // keyboard height.
        View panel = activity.findViewById(R.id.keypadPanel);
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        params.height = height;
        panel.setLayoutParams(params);
    }

    /** The travel's budgets with what remains in each; a tap picks one (ClickHandler 9). */
    private void showBudgets() {
        // Each budget's amounts are recomputed every time the picker opens, so what remains is
        // current.
        for (Budget budget : budgets) {
            Common.fillBudgetAmounts(realm, budget);
        }
        new OptionPickerDialog(this, budgets, listener).show();
    }

    /** The picker starts at the expense's date and time in its zone; OK and Cancel are ClickHandler 3. */
    private void showDateTimePicker() {
        String timezone = draft.getTimezone();
        // The calendar uses the expense's own zone, so the picker shows that zone's wall-clock
        // date and time, not the device's.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        calendar.setTime(draft.getTransactionDate());
        dateTimeDialog = new DateTimePickerDialog(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                timezone, new ClickHandler(3, this, timezone));
        dateTimeDialog.show();
    }

    private void save() {
        double amount;
        try {
            // The trimmed text must parse as a number; an empty field or "1,5" shows a message and
            // saves nothing.
            amount = Double.parseDouble(amountEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.msg_enter_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        Date date = draft.getTransactionDate();
        String timezone = draft.getTimezone();
        Category category = draft.getTempCategory();
        Photo picked = draft.getTempPhoto();
        // The image is copied before the write transaction starts, so no file work happens inside
        // it; a null result adds no Photo row.
        String photoFile = picked == null ? null : Common.copyToPhotos(this, picked.getTempUri(), "TPPhoto_");
        // All writes for the expense and its photo row happen in this one transaction and become
        // visible together at commit.
        realm.beginTransaction();
        Transaction transaction = stored;
        // Adding: a new object with a random UUID key, whose partition is used as its owner id
        // too, and which is stamped with the registration time.
        if (transaction == null) {
            String partition = TravelDbUtils.getPartitionName(realm);
            transaction = realm.createObject(Transaction.class, UUID.randomUUID().toString());
            transaction.set_partition(partition);
            transaction.setOwner_id(partition);
            transaction.setTravelId(travel.get_id());
            transaction.setRegDate(new Date());
            transaction.setIsPreparationCost(false);
        }
        transaction.setAmount(amount);
        transaction.setItemName(itemNameEdit.getText().toString().trim());
        transaction.setNote(noteEdit.getText().toString().trim());
        transaction.setBudgetId(currentBudget.get_id());
        // An expense without a category is saved with a null category id, which the report lists
        // under TravelReportActivity.NO_CATEGORY.
        transaction.setCategoryId(category == null ? null : category.get_id());
        transaction.setTransactionType(transactionType);
        transaction.setPaymentMethod(paymentGroup.getCheckedRadioButtonId() == R.id.rbCard
                ? Transaction.PAYMENT_MATHOD_CARD : Transaction.PAYMENT_MATHOD_CASH);
        transaction.setTransactionDate(date);
        transaction.setTimezone(timezone);
        // The date and time strings are derived in the expense's own zone and stored alongside the
        // instant.
        transaction.setTransactionDateString(Common.getDateStringFromDate(date, timezone, Common.DATE_FORMAT_STRING));
        transaction.setTransactionTimeString(Common.getDateStringFromDate(date, timezone, Common.TIME_FORMAT_STRING));
        // A fresh copy of the draft's rate is stored, or null when there is none.
        transaction.setCustomExchangeRate(copyOf(draft.getTempCustomExchangeRate()));
        // Each save with a newly picked image adds another Photo row linked to the expense's id.
        if (photoFile != null) {
            Photo photo = realm.createObject(Photo.class, UUID.randomUUID().toString());
            photo.set_partition(transaction.get_partition());
            photo.setOwner_id(transaction.getOwner_id());
            photo.setTravelId(travel.get_id());
            photo.setTransactionId(transaction.get_id());
            photo.setLocalPath(photoFile);
        }
        realm.commitTransaction();
        finish();
    }

    /**
     * Returns an unmanaged copy of the value and home value; null stays null.
     */
    private static CustomExchangeRate copyOf(CustomExchangeRate rate) {
        if (rate == null) {
            return null;
        }
        CustomExchangeRate copy = new CustomExchangeRate();
        copy.setValue(rate.getValue());
        copy.setHomeValue(rate.getHomeValue());
        return copy;
    }
}
