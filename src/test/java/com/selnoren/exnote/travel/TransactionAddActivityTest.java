/*
 * Drives the add-and-edit expense screen under Robolectric against a Realm holding travel t1 in
 * France with USD at home, two budgets and two categories, and checks what the screen writes back.
 * Each test opens the screen with startNew for a fresh expense or with startEdit for expense x1,
 * which stored builds. It then clicks through the screen's views and dialogs and reads the result
 * from Realm. The tests cover saved fields, photo attachment, budget memory between screens, the
 * time zone on edit, the custom exchange rate dialog, the theme dialog, the missing-amount check
 * and a budget created when none exist.
 */
package com.selnoren.exnote.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.CustomExchangeRate;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.shape.TravelDbUtils;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TransactionAddActivityTest {
    /**
     * Opened in fillRealm before every test and queried again after the screen saves, so
     * assertions see what the activity committed.
     */
    private Realm realm;

    @Before
    public void fillRealm() {
        realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        Travel travel = realm.createObject(Travel.class, "t1");
        travel.set_partition("local");
        travel.setCountryCode("FR");
        travel.setHomeCountryCode("US");
        travel.setHomeCurrencyCode("USD");
        // Budgets are created eur first, then gbp, so row 1 of the budget dialog is expected to be
        // gbp in the tests that pick it.
        budget("eur", "FR", "EUR", "Wallet");
        budget("gbp", "GB", "GBP", "Pounds");
        // Order numbers 1 and 2 put meal before bus; the first test expects the category list's
        // second child to be bus.
        category("meal", "Meal", 1);
        category("bus", "Bus", 2);
        realm.commitTransaction();
    }

    @Test
    public void addingAnExpenseStoresItWithItsBudgetCategoryDateAndType() {
        TransactionAddActivity activity = startNew();
        ((EditText) activity.findViewById(R.id.etxtAmount)).setText("12.5");
        ((EditText) activity.findViewById(R.id.etxtItemName)).setText("Lunch");
        // Row 1 picks gbp, the second budget created in fillRealm.
        pickBudget(activity, 1);
        ((RecyclerView) activity.findViewById(R.id.rvCategory)).getChildAt(1).performClick();
        activity.findViewById(R.id.rbRefund).performClick();
        activity.findViewById(R.id.rbCard).performClick();
        activity.findViewById(R.id.txtvDate).performClick();
        // DatePicker months count from zero, so updateDate(2030, 4, 6) is 6 May 2030, which is
        // stored as 2030-05-06 below.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2030, 4, 6);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setHour(14);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setMinute(30);
        picker.findViewById(R.id.datetime_ok_button).performClick();
        // Saving writes the transaction and finishes the screen, which the last assertion checks
        // through isFinishing.
        activity.findViewById(R.id.btnSave).performClick();

        // The Realm held no transactions before this test, so the first one found is the one just
        // saved.
        Transaction saved = realm.where(Transaction.class).findFirst();
        assertEquals(12.5, saved.getAmount(), 0);
        assertEquals("Lunch", saved.getItemName());
        assertEquals("t1", saved.getTravelId());
        assertEquals("local", saved.get_partition());
        assertEquals("gbp", saved.getBudgetId());
        assertEquals("bus", saved.getCategoryId());
        assertEquals(Transaction.TRANSACTION_TYPE_REFUND, (int) saved.getTransactionType());
        assertEquals(Transaction.PAYMENT_MATHOD_CARD, (int) saved.getPaymentMethod());
        assertEquals("2030-05-06", saved.getTransactionDateString());
        assertEquals("14:30:00", saved.getTransactionTimeString());
        // A new expense takes the device's default zone id, while the edit test expects the stored
        // zone to be kept.
        assertEquals(TimeZone.getDefault().getID(), saved.getTimezone());
        assertNotNull(saved.getRegDate());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedPhotoIsSavedWithTheExpenseAndItsDetailShowsIt() throws Exception {
        // The picked file sits in the cache dir and holds three bytes, so a length of 3 at the
        // photo path later shows that the content was copied there.
        File picked = new File(Common.getAppContext().getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        TransactionAddActivity activity = startNew();
        ((EditText) activity.findViewById(R.id.etxtAmount)).setText("3");

        activity.findViewById(R.id.btnPhoto).performClick();
        // The photo button starts a content picker for a result, and the captured intent is
        // answered below with the file's Uri as if the user had chosen it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        activity.findViewById(R.id.btnSave).performClick();

        Transaction saved = realm.where(Transaction.class).findFirst();
        // The photo is linked to the saved expense through its transactionId and is expected to
        // carry the travel id.
        Photo photo = realm.where(Photo.class).equalTo("transactionId", saved.get_id()).findFirst();
        assertEquals("t1", photo.getTravelId());
        assertEquals(3, new File(Common.getPhotoFilePath(activity, photo.getLocalPath())).length());
        // Opening the detail screen on the saved id checks that the stored photo is found and
        // shown there too.
        Intent detail = new Intent(Common.getAppContext(), TransactionDetailActivity.class).putExtra("transactionId", saved.get_id());
        TransactionDetailActivity shown = Robolectric.buildActivity(TransactionDetailActivity.class, detail).setup().get();
        assertEquals(View.VISIBLE, shown.photoImage.getVisibility());
    }

    @Test
    public void theLastPickedBudgetIsTheNextExpensesBudget() {
        // The gbp pick on one screen must carry over, so a second, separate startNew is expected
        // to show GBP.
        pickBudget(startNew(), 1);

        TextView code = startNew().findViewById(R.id.txtvBudgetCode);

        assertEquals("GBP", code.getText().toString());
    }

    @Test
    public void editingChangesTheExpenseInItsOwnTimeZone() {
        // The stored expense is 20 EUR at 20:00 on 1 March 2024 in Tokyo, whatever the device zone
        // is.
        stored(null);
        TransactionAddActivity activity = startEdit();
        EditText amount = activity.findViewById(R.id.etxtAmount);
        // The field is filled from the stored double 20.0, hence the text 20.0.
        assertEquals("20.0", amount.getText().toString());
        amount.setText("25");
        activity.findViewById(R.id.rbIncome).performClick();
        activity.findViewById(R.id.txtvDate).performClick();
        // Only the time is changed here; the date in the picker stays as loaded.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.timePicker)).setHour(9);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setMinute(15);
        picker.findViewById(R.id.datetime_ok_button).performClick();
        activity.findViewById(R.id.btnSave).performClick();

        RealmResults<Transaction> all = realm.where(Transaction.class).findAll();
        // Editing updates x1 in place rather than adding a second transaction.
        assertEquals(1, all.size());
        Transaction saved = all.first();
        assertEquals(25, saved.getAmount(), 0);
        assertEquals(Transaction.TRANSACTION_TYPE_INCOME, (int) saved.getTransactionType());
        // The date is still 1 March and the time is the picked 09:15 in Tokyo, so the picker has
        // to be filled and read in the expense's own zone, not the device's.
        assertEquals("2024-03-01", saved.getTransactionDateString());
        assertEquals("09:15:00", saved.getTransactionTimeString());
        // tokyo takes a zero-based month, so (2024, 2, 1, 9, 15) is 1 March 2024 at 09:15 in
        // Tokyo.
        assertEquals(tokyo(2024, 2, 1, 9, 15), saved.getTransactionDate());
    }

    @Test
    public void aCustomRateComesBackAsEntered() {
        // The expense starts without a custom rate, so the on-off button switches the rate on
        // before the values are typed.
        stored(null);
        TransactionAddActivity activity = startEdit();
        activity.findViewById(R.id.btnExchangeRate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOnOff).performClick();
        ((EditText) dialog.findViewById(R.id.etxtValue)).setText("100");
        ((EditText) dialog.findViewById(R.id.etxtValueHome)).setText("7.5");
        dialog.findViewById(R.id.btnOK).performClick();
        activity.findViewById(R.id.btnSave).performClick();

        CustomExchangeRate rate = realm.where(Transaction.class).findFirst().getCustomExchangeRate();
        assertEquals(100, rate.getValue(), 0);
        assertEquals(7.5, rate.getHomeValue(), 0);
        // A fresh edit screen reloads the stored rate; the fields are expected to show 100.0 and
        // 7.5 because the values come back as doubles, not as the typed text.
        startEdit().findViewById(R.id.btnExchangeRate).performClick();
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertEquals("100.0", ((EditText) reopened.findViewById(R.id.etxtValue)).getText().toString());
        assertEquals("7.5", ((EditText) reopened.findViewById(R.id.etxtValueHome)).getText().toString());
    }

    @Test
    public void switchingTheRateOffClearsIt() {
        // stored(4.0) gives a rate of 1.0 to 4.0, so the rate starts switched on and one press of
        // the on-off button turns it off.
        stored(4.0);
        TransactionAddActivity activity = startEdit();
        activity.findViewById(R.id.btnExchangeRate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOnOff).performClick();
        dialog.findViewById(R.id.btnOK).performClick();
        activity.findViewById(R.id.btnSave).performClick();

        // Turning the rate off and saving removes the stored rate rather than keeping the old
        // numbers.
        assertNull(realm.where(Transaction.class).findFirst().getCustomExchangeRate());
    }

    @Test
    public void anEmptyRateFieldKeepsTheDialogOpenWithAMessage() {
        TransactionAddActivity activity = startNew();
        activity.findViewById(R.id.btnExchangeRate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rate is switched on, then its value is left empty, which must be rejected.
        dialog.findViewById(R.id.btnOnOff).performClick();
        ((EditText) dialog.findViewById(R.id.etxtValue)).setText("");
        dialog.findViewById(R.id.btnOK).performClick();

        // A rejected OK must neither close the dialog nor put a rate into the draft.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.msg_enter_exchange_rate), ShadowToast.getTextOfLatestToast());
        assertNull(activity.draft.getTempCustomExchangeRate());
    }

    @Test
    public void theThemeIsPreviewedThenSaved() {
        TransactionAddActivity activity = startNew();
        activity.findViewById(R.id.btnTheme).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing blue recolours the header at once as a preview while the preference stays
        // false; pressing the dialog's okay button stores it.
        dialog.findViewById(R.id.imageButtonBlue).performClick();

        int header = ((ColorDrawable) activity.findViewById(R.id.layoutHeader).getBackground()).getColor();
        assertEquals(activity.getResources().getColor(R.color.colorSelnoren), header);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("add_expense_theme", false));
        dialog.findViewById(R.id.btn_okay).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("add_expense_theme", false));
    }

    @Test
    public void anExpenseWithoutAmountIsNotSaved() {
        TransactionAddActivity activity = startNew();
        // With the amount left empty, Save must show a toast, store nothing and keep the screen
        // open.
        activity.findViewById(R.id.btnSave).performClick();

        assertNull(realm.where(Transaction.class).findFirst());
        assertEquals(activity.getString(R.string.msg_enter_amount), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTravelWithoutBudgetsGetsOneInItsCountrysCurrency() {
        realm.beginTransaction();
        // Removing both budgets leaves travel t1 with none when the screen opens.
        realm.delete(Budget.class);
        realm.commitTransaction();

        // The screen is expected to create a budget from the travel's country FR, hence EUR, and
        // attach it to t1.
        TextView code = startNew().findViewById(R.id.txtvBudgetCode);

        assertEquals("EUR", code.getText().toString());
        assertEquals("t1", realm.where(Budget.class).findFirst().getTravelId());
    }

    /**
     * Opens the screen for a new expense in travel t1.
     */
    private TransactionAddActivity startNew() {
        Intent intent = new Intent(Common.getAppContext(), TransactionAddActivity.class);
        intent.putExtra("travelId", "t1");
        intent.putExtra("new_transaction_mode", true);
        intent.putExtra("transaction_type", 0);
        return start(intent);
    }

    /**
     * Opens the screen on expense x1, which stored must have created first; the eur budget is
     * passed as the selected one.
     */
    private TransactionAddActivity startEdit() {
        Intent intent = new Intent(Common.getAppContext(), TransactionAddActivity.class);
        intent.putExtra("transaction_id", "x1");
        intent.putExtra("transaction_type", 0);
        intent.putExtra("new_transaction_mode", false);
        intent.putExtra("selected_budget_id", "eur");
        return start(intent);
    }

    /**
     * Idling the main looper after setup lets posted work finish, so views and dialogs are ready
     * for clicks.
     */
    private static TransactionAddActivity start(Intent intent) {
        TransactionAddActivity activity = Robolectric.buildActivity(TransactionAddActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks a row of the budget dialog (ClickHandler 9). */
    private static void pickBudget(TransactionAddActivity activity, int row) {
        activity.findViewById(R.id.btnBudget).performClick();
        // The looper is idled so the dialog's list has laid out its rows before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        rows.getChildAt(row).performClick();
    }

    /** A 20 EUR meal at 20:00 in Tokyo on 1 March 2024, with a custom rate when homeValue is set. */
    private void stored(Double homeValue) {
        // Must be called with no transaction open, since it begins and commits its own.
        realm.beginTransaction();
        Transaction transaction = realm.createObject(Transaction.class, "x1");
        transaction.setTravelId("t1");
        transaction.setBudgetId("eur");
        transaction.setCategoryId("meal");
        transaction.setAmount(20.0);
        transaction.setTransactionType(Transaction.TRANSACTION_TYPE_OUTCOME);
        transaction.setPaymentMethod(Transaction.PAYMENT_MATHOD_CASH);
        // The zone and the date are both set in Tokyo, so the stored instant is 20:00 local time
        // there.
        transaction.setTimezone("Asia/Tokyo");
        transaction.setTransactionDate(tokyo(2024, 2, 1, 20, 0));
        // A null homeValue leaves the expense without a custom rate; otherwise the rate pairs
        // value 1.0 with homeValue.
        if (homeValue != null) {
            CustomExchangeRate rate = new CustomExchangeRate();
            rate.setValue(1.0);
            rate.setHomeValue(homeValue);
            transaction.setCustomExchangeRate(rate);
        }
        realm.commitTransaction();
    }

    private void budget(String id, String country, String currency, String name) {
        // The name argument is the display name, placed before country and currency; the rate 1.1
        // enters none of these tests' assertions.
        Fixtures.budget(realm, id, "t1", name, country, currency, 1.1).setType(1);
    }

    private void category(String id, String name, int order) {
        // Every category uses the same icon, so rows differ only by name and order number.
        Category category = realm.createObject(Category.class, id);
        category.setName(name);
        category.setIcon("ic_category_food");
        category.setOrderNo(order);
    }

    private static Date tokyo(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        // clear() zeroes the seconds and milliseconds that getInstance takes from the current
        // time, so equal arguments give equal Dates, as the assertEquals on getTransactionDate
        // needs.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime();
    }
}
