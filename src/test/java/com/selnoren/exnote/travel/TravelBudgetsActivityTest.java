/*
 * Drives the budgets screen of one travel through Robolectric against the app's default Realm,
 * seeded in setUp with travel t1 (country JP, home USD). Each test writes budgets and transactions
 * inside its own Realm transaction through the budget and record helpers. It then launches the
 * screen with start, which passes the travel id and drains the main looper so the list is bound
 * before any assertion. Rows are read by index from the RecyclerView, where budget rows come first
 * and the add-currency footer follows them. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each lookup has to follow the click that opened that dialog.
 */
package com.selnoren.exnote.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.shape.TravelDbUtils;
import io.realm.Realm;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The w360dp-h800dp qualifier gives the list a phone-sized window, so the few rows these tests
 * create are laid out and reachable through getChildAt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TravelBudgetsActivityTest {
    /**
     * Opened in setUp and used by the budget and record helpers, which write through it and need a
     * transaction already begun on it.
     */
    private Realm realm;

    @Before
    public void setUp() {
        realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        // t1 is the id that start passes to the screen and that every budget and record attaches
        // to; JP as the travel country makes JPY the currency the add dialog proposes, and USD is
        // the home currency the Pro conversion shows.
        Travel travel = realm.createObject(Travel.class, "t1");
        travel.set_partition("local");
        travel.setTitle("Tokyo");
        travel.setCountryCode("JP");
        travel.setHomeCountryCode("US");
        travel.setHomeCurrencyCode("USD");
        realm.commitTransaction();
    }

    @Test
    public void listsEachBudgetWithSpentAndRemaining() {
        realm.beginTransaction();
        // b1 counts spent as outcome minus refund, 3000 − 500 = 2500, against the 10000 income
        // shown as the budget value, which gives 25.0% used and 7500 remaining.
        budget("b1", "Yen cash", "JPY", 1);
        record("b1", 10000, Transaction.TRANSACTION_TYPE_INCOME);
        record("b1", 3000, Transaction.TRANSACTION_TYPE_OUTCOME);
        record("b1", 500, Transaction.TRANSACTION_TYPE_REFUND);
        // The empty name makes the row fall back to the currency and the type label, JPY Card for
        // type 2; its 250 outcome exceeds the 100 income, so the remaining line reads 150
        // overspent.
        budget("b2", "", "JPY", 2);
        record("b2", 100, Transaction.TRANSACTION_TYPE_INCOME);
        record("b2", 250, Transaction.TRANSACTION_TYPE_OUTCOME);
        realm.commitTransaction();

        RecyclerView list = start().findViewById(R.id.recyclerView);

        // Two budget rows plus the footer row that holds the add-currency button.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Yen cash", text(first, R.id.txtvTitle));
        assertEquals("¥10,000.00", text(first, R.id.txtvValue));
        assertEquals("25.0%", text(first, R.id.txtvProgress));
        assertEquals("¥2,500.00 spent", text(first, R.id.txtvSpent));
        assertEquals("¥7,500.00 remaining", text(first, R.id.txtvRemaining));
        // Without the Pro upgrade the home-currency block stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.layoutConverted).getVisibility());
        View second = list.getChildAt(1);
        assertEquals("JPY Card", text(second, R.id.txtvTitle));
        assertEquals("¥150.00 overspent", text(second, R.id.txtvRemaining));
        assertTrue(list.getChildAt(2).findViewById(R.id.btnAddCurrency) != null);
    }

    @Test
    public void aProUserSeesTheAmountsInTheHomeCurrency() {
        // The Pro flag is set before the screen starts, so the row binds with the converted block
        // visible.
        Common.setProUpgrade(RuntimeEnvironment.getApplication(), true);
        realm.beginTransaction();
        // At the 0.01 USD rate from the budget helper, 2500 yen spent becomes 25.00 USD and the
        // 7500 left becomes 75.00 USD.
        budget("b1", "Yen", "JPY", 0);
        record("b1", 10000, Transaction.TRANSACTION_TYPE_INCOME);
        record("b1", 2500, Transaction.TRANSACTION_TYPE_OUTCOME);
        realm.commitTransaction();

        View row = ((RecyclerView) start().findViewById(R.id.recyclerView)).getChildAt(0);

        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutConverted).getVisibility());
        assertEquals("US$ 25.00", text(row, R.id.txtvSpentConverted));
        assertEquals("US$ 75.00", text(row, R.id.txtvRemainingConverted));
    }

    @Test
    public void theListFollowsNewExpenses() {
        realm.beginTransaction();
        budget("b1", "Yen", "JPY", 0);
        record("b1", 1000, Transaction.TRANSACTION_TYPE_INCOME);
        realm.commitTransaction();
        RecyclerView list = start().findViewById(R.id.recyclerView);

        // This commit comes after the screen is up; idling the main looper lets the Realm change
        // reach the list and rebind the row before it is read.
        realm.beginTransaction();
        record("b1", 400, Transaction.TRANSACTION_TYPE_OUTCOME);
        realm.commitTransaction();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("¥400.00 spent", text(list.getChildAt(0), R.id.txtvSpent));
    }

    @Test
    public void tappingABudgetOpensItsDetail() {
        realm.beginTransaction();
        budget("b1", "Yen", "JPY", 0);
        realm.commitTransaction();
        TravelBudgetsActivity activity = start();

        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();

        // The tap is checked only through the recorded start intent; the detail screen itself is
        // never built.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BudgetDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b1", next.getStringExtra("key_budget_id"));
    }

    @Test
    public void addingABudgetThroughTheFooterAndThePickerCreatesIt() {
        // No budgets exist, so child 0 is the footer itself.
        TravelBudgetsActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        list.getChildAt(0).findViewById(R.id.btnAddCurrency).performClick();
        Dialog paymentType = ShadowDialog.getLatestDialog();
        // The payment-type dialog opens on the travel country's currency, and clicking its
        // currency button stacks the picker dialog on top, which then becomes the latest dialog.
        assertEquals("JPY", ((Button) paymentType.findViewById(R.id.btnCurrency)).getText().toString());
        paymentType.findViewById(R.id.btnCurrency).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery("krw", false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView currencies = picker.findViewById(R.id.recyclerView);
        assertEquals(1, currencies.getAdapter().getItemCount());
        // Picking a row writes the currency back into the still-open payment-type dialog, which is
        // why that dialog is held in a local variable.
        currencies.getChildAt(0).performClick();
        assertEquals("KRW", ((Button) paymentType.findViewById(R.id.btnCurrency)).getText().toString());
        paymentType.findViewById(R.id.btnCash).performClick();
        paymentType.findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored budget takes its country from the picked currency, a name made of currency
        // and payment label, and type 1 for cash; the new row then sits at child 0, ahead of the
        // footer.
        Budget budget = realm.where(Budget.class).equalTo("travelId", "t1").findFirst();
        assertEquals("KR", budget.getCountryCode());
        assertEquals("KRW", budget.getCurrencyCode());
        assertEquals("KRW Cash", budget.getName());
        assertEquals(1, (int) budget.getType());
        assertEquals("KRW Cash", text(list.getChildAt(0), R.id.txtvTitle));
        assertTrue(!picker.isShowing() && !paymentType.isShowing());
    }

    /**
     * Opens the unfiltered picker under a Turkish device locale and checks only that the full
     * list, over 100 currencies, is still offered.
     */
    @Test
    @Config(qualifiers = "tr-rTR-w360dp-h800dp")
    public void theCurrencyPickerListsEveryCurrencyOnATurkishDevice() {
        RecyclerView list = start().findViewById(R.id.recyclerView);

        list.getChildAt(0).findViewById(R.id.btnAddCurrency).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCurrency).performClick();

        RecyclerView currencies = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertTrue(currencies.getAdapter().getItemCount() > 100);
    }

    @Test
    public void aEuroTravelIsOfferedAndGetsAEuroBudget() {
        // t1 is switched to the EU country and EUR home currency before start, so the dialog
        // proposes EUR and no picker is needed.
        realm.beginTransaction();
        Travel travel = realm.where(Travel.class).equalTo("_id", "t1").findFirst();
        travel.setCountryCode("EU");
        travel.setHomeCountryCode("EU");
        travel.setHomeCurrencyCode("EUR");
        realm.commitTransaction();
        RecyclerView list = start().findViewById(R.id.recyclerView);

        list.getChildAt(0).findViewById(R.id.btnAddCurrency).performClick();
        Dialog paymentType = ShadowDialog.getLatestDialog();
        assertEquals("EUR", ((Button) paymentType.findViewById(R.id.btnCurrency)).getText().toString());
        paymentType.findViewById(R.id.btnCash).performClick();
        paymentType.findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("EUR", realm.where(Budget.class).equalTo("travelId", "t1").findFirst().getCurrencyCode());
    }

    @Test
    public void aFreeUserAddingASecondForeignBudgetIsOfferedTheUpgrade() {
        // One budget already exists, so the footer is child 1 and the add is a second foreign
        // budget; this test never turns Pro on.
        realm.beginTransaction();
        budget("b1", "Yen", "JPY", 0);
        realm.commitTransaction();
        TravelBudgetsActivity activity = start();

        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.btnAddCurrency).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("More budget currencies need the Pro version.",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The prompt's positive button leads to the store screen, seen in the next started intent
        // once the looper drains.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * setup runs the activity through create, start and resume; the idle afterwards flushes work
     * posted to the main looper so rows exist when the caller reads them.
     */
    private TravelBudgetsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelBudgetsActivity.class).putExtra("travelId", "t1");
        TravelBudgetsActivity activity = Robolectric.buildActivity(TravelBudgetsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A budget of travel t1 in a foreign currency at 0.01 USD a unit; type 1 cash, 2 card. */
    private void budget(String id, String name, String currency, int type) {
        // Every budget here gets country JP whatever currency is passed, and setType writes to the
        // returned object, so calls must sit inside an open transaction.
        Fixtures.budget(realm, id, "t1", name, "JP", currency, 0.01).setType(type);
    }

    private void record(String budgetId, double amount, int type) {
        // The primary key joins budget id, amount and type, e.g. b1 with 10000.0 and the type
        // value, so two records with the same three values in one test would share a key.
        Transaction transaction = realm.createObject(Transaction.class, budgetId + amount + type);
        transaction.set_partition("local");
        transaction.setTravelId("t1");
        transaction.setBudgetId(budgetId);
        transaction.setAmount(amount);
        transaction.setTransactionType(type);
        // Only budget, amount and type vary between records; the other fields are fixed, with the
        // date set to now.
        transaction.setPaymentMethod(0);
        transaction.setIsPreparationCost(false);
        transaction.setTransactionDate(new Date());
    }

    private static String text(View row, int id) {
        // Non-breaking spaces become plain spaces, so expected strings such as ¥2,500.00 spent can
        // be written with ordinary spaces whatever spacing the formatting yields.
        return ((TextView) row.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }
}
