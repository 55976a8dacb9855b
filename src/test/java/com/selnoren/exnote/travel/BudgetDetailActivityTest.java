/*
 * Tests the screen for one budget: its expense list, custom exchange rate, payment option, live
 * updates and deletion. setUp puts travel t1 into the default Realm with USD as home currency, two
 * yen budgets b1 and b2 at 0.01 USD a yen, and three expenses, two of them in b1. Each test opens
 * the activity on b1, taps buttons and dialogs, idles the main looper, then reads the Realm or the
 * views. Displayed texts pass through text() before they are compared.
 */
package com.selnoren.exnote.travel;

import static com.selnoren.exnote.travel.Fixtures.utc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.shape.TravelDbUtils;
import io.realm.Realm;

import java.io.File;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BudgetDetailActivityTest {
    private Realm realm;

    @Before
    public void setUp() {
        realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        Travel travel = realm.createObject(Travel.class, "t1");
        travel.set_partition("local");
        travel.setHomeCountryCode("US");
        travel.setHomeCurrencyCode("USD");
        // With two budgets, the tests can check that only b1's expenses are listed or deleted.
        budget("b1", "Yen cash");
        budget("b2", "Yen card");
        // The month counts from zero: utc(2091, 2, 5, 12) shows below as "Mar 5, 2091".
        expense("e1", "b1", 3000, utc(2091, 2, 4, 12));
        expense("e2", "b1", 1200, utc(2091, 2, 5, 12));
        expense("e3", "b2", 700, utc(2091, 2, 5, 12));
        realm.commitTransaction();
    }

    @Test
    public void listsTheBudgetsExpensesAndOpensOne() {
        BudgetDetailActivity activity = start("b1");
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        assertEquals("Yen cash", activity.getTitle().toString());
        // b1 has e1 and e2, while e3 belongs to b2.
        assertEquals(2, list.getAdapter().getItemCount());
        // The newest expense comes first: row 0 is e2 of March 5, row 1 is e1 of March 4.
        assertEquals("Mar 5, 2091", text(list.getChildAt(0).findViewById(R.id.txtvTitle)));
        // The amount has a thousands separator, so 1200 shows as "1,200".
        assertTrue(text(list.getChildAt(0).findViewById(R.id.txtvAmount)).contains("1,200"));
        assertTrue(text(list.getChildAt(1).findViewById(R.id.txtvAmount)).contains("3,000"));
        list.getChildAt(1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Tapping a row opens TransactionDetailActivity with that expense's id.
        assertEquals(TransactionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e1", next.getStringExtra("transactionId"));
    }

    @Test
    public void aCustomRateIsSavedAndCleared() {
        BudgetDetailActivity activity = start("b1");

        activity.findViewById(R.id.btnExchangeRate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first tap on btnOnOff enables the custom rate; the same tap in the second dialog
        // below turns it off.
        dialog.findViewById(R.id.btnOnOff).performClick();
        ((EditText) dialog.findViewById(R.id.etxtValue)).setText("100");
        ((EditText) dialog.findViewById(R.id.etxtValueHome)).setText("0.9");
        dialog.findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Budget budget = realm.where(Budget.class).equalTo("_id", "b1").findFirst();
        assertEquals(100.0, budget.getCustomExchangeRate().getValue(), 0);
        assertEquals(0.9, budget.getCustomExchangeRate().getHomeValue(), 0);
        // The label gives both sides as amounts: 100 yen = 0.90 US dollars.
        assertEquals("Custom exchange rate: JP¥ 100 = US$ 0.90", text(activity.findViewById(R.id.btnExchangeRate)));

        activity.findViewById(R.id.btnExchangeRate).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOnOff).performClick();
        dialog.findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // budget is a live Realm object, so the cleared values are seen without a new query.
        assertEquals(0.0, budget.getCustomExchangeRate().getValue(), 0);
        assertEquals(0.0, budget.getCustomExchangeRate().getHomeValue(), 0);
        // With no custom rate, the label falls back to the budget's own rate of 0.01 USD a yen.
        assertEquals("Exchange rate: JP¥ 1 = US$ 0.01", text(activity.findViewById(R.id.btnExchangeRate)));
    }

    @Test
    public void thePaymentOptionIsSaved() {
        BudgetDetailActivity activity = start("b1");

        activity.findViewById(R.id.btnPaymentOption).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Card is stored as type 2, while setUp gives each budget type 0.
        assertEquals(2, (int) realm.where(Budget.class).equalTo("_id", "b1").findFirst().getType());
        assertEquals("Payment method: Card", text(activity.findViewById(R.id.btnPaymentOption)));
    }

    @Test
    public void aNewExpenseShowsUpAtOnce() {
        BudgetDetailActivity activity = start("b1");

        realm.beginTransaction();
        expense("e4", "b1", 50, utc(2091, 2, 6, 12));
        realm.commitTransaction();
        // The idle alone lets the list pick up the committed expense, without restarting the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();

        // b1 now has e1, e2 and e4.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void deletingABudgetRemovesItsExpensesAndTheirPhotos() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The photo file of expense e1 is created on disk so its deletion can be checked.
        File file = new File(Common.getPhotoFilePath(context, "e1.jpg"));
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        realm.beginTransaction();
        Photo photo = realm.createObject(Photo.class, "p1");
        photo.set_partition("local");
        // The photo hangs off the expense, not the budget, so the delete must reach it through
        // b1's expenses.
        photo.setTransactionId("e1");
        photo.setLocalPath("e1.jpg");
        realm.commitTransaction();
        // This preference records b1 for travel t1, and deleting b1 must remove it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("last_user_budget_no_with_travel_uuid_t1", "b1").apply();
        BudgetDetailActivity activity = start("b1");

        activity.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(realm.where(Budget.class).equalTo("_id", "b1").findFirst());
        assertEquals(0, realm.where(Transaction.class).equalTo("budgetId", "b1").findAll().size());
        // e3, in budget b2, is kept.
        assertEquals(1, realm.where(Transaction.class).equalTo("budgetId", "b2").findAll().size());
        assertNull(realm.where(Photo.class).equalTo("_id", "p1").findFirst());
        assertFalse(file.exists());
        assertNull(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("last_user_budget_no_with_travel_uuid_t1", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheDeleteKeepsTheBudget() {
        BudgetDetailActivity activity = start("b1");

        // The delete is cancelled with the dialog's negative button, and no idle is needed because
        // nothing is written.
        activity.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Both of b1's expenses remain.
        assertEquals(2, realm.where(Transaction.class).equalTo("budgetId", "b1").findAll().size());
        assertFalse(activity.isFinishing());
    }

    private static BudgetDetailActivity start(String budgetId) {
        // The budget id is passed in the "key_budget_id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BudgetDetailActivity.class).putExtra("key_budget_id", budgetId);
        BudgetDetailActivity activity = Robolectric.buildActivity(BudgetDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A yen budget of travel t1 at 0.01 USD a unit, as createBudget leaves it. */
    private void budget(String id, String name) {
        Fixtures.budget(realm, id, "t1", name, "JP", "JPY", 0.01).setType(0);
    }

    private void expense(String id, String budgetId, double amount, Date date) {
        Transaction transaction = realm.createObject(Transaction.class, id);
        transaction.set_partition("local");
        transaction.setTravelId("t1");
        transaction.setBudgetId(budgetId);
        transaction.setAmount(amount);
        transaction.setTransactionType(Transaction.TRANSACTION_TYPE_OUTCOME);
        transaction.setPaymentMethod(0);
        transaction.setIsPreparationCost(false);
        transaction.setTransactionDate(date);
        transaction.setTimezone("UTC");
    }

    private static String text(Object view) {
        // Every non-breaking space (U+00A0) in the text is replaced by a plain space, so the
        // expected strings can use ordinary spaces.
        return ((TextView) view).getText().toString().replace('\u00a0', ' ');
    }
}
