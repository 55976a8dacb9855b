/*
 * Tests the travel's main screen under Robolectric against a Realm that fill seeds with a
 * two-budget Lisbon trip and three expenses on two of its days. Each test opens the screen for t1
 * with start, then clicks list rows, filters, menus or dialogs, idles the main looper, and reads
 * the nested lists through texts and row or reads the stored data. The list is a RecyclerView of
 * day groups, each holding its own RecyclerView of expense rows, and collect walks both levels in
 * view order. Other tests cover the delete flows, the pro gate on home currency amounts and
 * navigation to the travel's other screens.
 */
package com.selnoren.exnote.travel;

import static com.selnoren.exnote.travel.Fixtures.utc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.dialogs.ExportDialog;
import app.shape.TravelDbUtils;
import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TravelActivityTest {
    /**
     * Filled by fill; tests also write to it directly, which must happen inside a transaction.
     */
    private Realm realm;

    /** Lisbon, Mar 4-6 2091, home USD: a EUR budget (1 EUR = 2 USD) and a USD one. */
    @Before
    public void fill() {
        realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        Travel travel = realm.createObject(Travel.class, "t1");
        travel.set_partition("local");
        travel.setTitle("Lisbon");
        travel.setStartDate(utc(2091, 2, 4, 0));
        travel.setEndDate(utc(2091, 2, 6, 0));
        travel.setHomeCountryCode("US");
        travel.setHomeCurrencyCode("USD");
        // The rates feed the home currency figures: 10 EUR at 2.0 is 20 USD and 5 USD at 1.0 is 5
        // USD.
        budget("eur", "PT", "EUR", 2.0);
        budget("usd", "US", "USD", 1.0);
        // The expenses fall on 4 and 6 March only, so the 5th gets no group; Tram comes two hours
        // before Coffee on the first day.
        expense("e1", "eur", "Tram", 10, Transaction.PAYMENT_MATHOD_CASH, utc(2091, 2, 4, 10));
        expense("e2", "usd", "Coffee", 5, Transaction.PAYMENT_MATHOD_CARD, utc(2091, 2, 4, 12));
        expense("e3", "eur", "Museum", 7, Transaction.PAYMENT_MATHOD_CARD, utc(2091, 2, 6, 9));
        realm.commitTransaction();
    }

    @Test
    public void expensesAreListedUnderTheirDayWithTheDayTotal() {
        TravelActivity activity = start();

        // Days are numbered from the trip start, so the 6th is DAY 3 even though the 5th is not
        // listed.
        assertEquals(List.of("DAY 1", "Tram", "Coffee", "DAY 3", "Museum"), texts(activity));
        View firstDay = list(activity).getChildAt(0);
        assertEquals("March 4, 2091", ((TextView) firstDay.findViewById(R.id.txtvDate)).getText().toString());
        String total = ((TextView) firstDay.findViewById(R.id.txtvAmount)).getText().toString();
        // The day total is in home currency: Tram's 10 EUR times 2.0 is 20, plus Coffee's 5 USD
        // times 1.0 is 5, giving 25.00; anything before the number is left unchecked.
        assertTrue(total, total.endsWith("25.00"));
    }

    @Test
    public void aBudgetButtonShowsOnlyThatBudget() {
        // The budget button at index 1 is expected to stand for eur, so only Tram and Museum
        // remain and Coffee, in USD, drops out.
        TravelActivity activity = start();

        ((RecyclerView) activity.findViewById(R.id.recyclerViewBudgets)).getChildAt(1).performClick();
        idle();

        assertEquals(List.of("DAY 1", "Tram", "DAY 3", "Museum"), texts(activity));
    }

    @Test
    public void thePaymentFilterShowsOnlyCardExpenses() {
        TravelActivity activity = start();

        activity.findViewById(R.id.btnPaymentFilter).performClick();
        // Choosing card hides Tram, the only cash expense.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCard).performClick();
        idle();

        assertEquals(List.of("DAY 1", "Coffee", "DAY 3", "Museum"), texts(activity));
    }

    @Test
    public void aDateTabScrollsToItsDay() {
        realm.beginTransaction();
        // Extending the trip to 30 March with one 1 USD expense a day from the 7th makes the list
        // long enough for a scroll to be seen.
        realm.where(Travel.class).equalTo("_id", "t1").findFirst().setEndDate(utc(2091, 2, 30, 0));
        for (int day = 7; day <= 30; day++) {
            expense("d" + day, "usd", "Day " + day, 1, Transaction.PAYMENT_MATHOD_CASH, utc(2091, 2, day, 9));
        }
        realm.commitTransaction();
        TravelActivity activity = start();

        ((RecyclerView) activity.findViewById(R.id.recyclerViewDays)).getChildAt(2).performClick();
        // The expected position 1 is the DAY 3 group, because the 5th has no group; the tab at
        // index 2 is expected to stand for that day.
        idle();

        assertEquals(1, ((LinearLayoutManager) list(activity).getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void tappingAnExpenseOpensItsDetail() {
        TravelActivity activity = start();

        // Row 1 of day group 0 is Coffee, so the detail screen must receive e2.
        row(activity, 0, 1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e2", next.getStringExtra("transactionId"));
    }

    @Test
    public void deletingAnExpenseFromItsMenuRemovesItAndItsPhoto() throws Exception {
        TravelActivity activity = start();
        // The photo is added after the screen opened and is tied to e1, the expense that gets
        // deleted.
        realm.beginTransaction();
        Photo photo = realm.createObject(Photo.class, "p1");
        photo.set_partition("local");
        photo.setTransactionId("e1");
        photo.setTravelId("t1");
        photo.setLocalPath("p1.jpg");
        realm.commitTransaction();
        File file = new File(Common.getPhotoFilePath(activity, "p1.jpg"));
        // An empty file is enough, since the test only checks that it is gone afterwards.
        assertTrue(file.createNewFile());

        // A long click on Tram opens the expense menu, whose delete button is then pressed.
        row(activity, 0, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        idle();

        assertNull(realm.where(Transaction.class).equalTo("_id", "e1").findFirst());
        assertNull(realm.where(Photo.class).equalTo("_id", "p1").findFirst());
        assertFalse(file.exists());
        // The list refreshes without Tram, while the first day group stays for Coffee.
        assertEquals(List.of("DAY 1", "Coffee", "DAY 3", "Museum"), texts(activity));
    }

    @Test
    public void closeInTheExpenseMenuOnlyDismissesIt() {
        TravelActivity activity = start();

        row(activity, 0, 0).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn_close).performClick();
        idle();

        assertFalse(menu.isShowing());
        assertNotNull(realm.where(Transaction.class).equalTo("_id", "e1").findFirst());
    }

    @Test
    public void deletingTheTravelRemovesEverythingAndLeaves() {
        TravelActivity activity = start();

        // The delete button asks for confirmation, and the positive button of that AlertDialog
        // carries out the delete.
        activity.findViewById(R.id.btnDeleteTravel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(activity.isFinishing());
        assertNull(realm.where(Travel.class).equalTo("_id", "t1").findFirst());
        assertEquals(0, realm.where(Transaction.class).findAll().size());
        assertEquals(0, realm.where(Budget.class).findAll().size());
    }

    @Test
    public void theScreenLeavesWhenTheTravelIsDeletedElsewhere() {
        TravelActivity activity = start();

        // The travel is deleted through Realm rather than through the screen, and the screen must
        // still notice and close.
        TravelDbUtils.deleteTravelCascade(realm, realm.where(Travel.class).equalTo("_id", "t1").findFirst());
        idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutProAnAmountTapShowsTheUpgradePromptLeadingToTheStore() {
        TravelActivity activity = start();

        // Without the pro flag, tapping the amount shows an upgrade prompt instead of converting
        // it.
        row(activity, 0, 0).findViewById(R.id.btnAmount).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_upgrade_home_currency),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(StoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withProAnAmountTapShowsItInTheHomeCurrency() {
        TravelActivity activity = start();
        // Set after the screen started, so the flag has to be read when the amount is tapped.
        Common.setProUpgrade(activity, true);

        View row = row(activity, 0, 0);
        row.findViewById(R.id.btnAmount).performClick();

        String amount = ((TextView) row.findViewById(R.id.txtvAmount)).getText().toString();
        // Tram's 10 EUR at rate 2.0 shows as 20.00 in USD.
        assertTrue(amount, amount.endsWith("20.00"));
    }

    @Test
    public void theButtonsOpenTheTravelsOtherScreens() {
        TravelActivity activity = start();
        // The two arrays are matched by index; each button must start its screen with travelId t1.
        int[] buttons = {R.id.btnAddTransaction, R.id.btnBudgets, R.id.btnReport, R.id.txtvTravelTitle};
        Class<?>[] screens = {TransactionAddActivity.class, TravelBudgetsActivity.class, TravelReportActivity.class, TravelProfileActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("t1", next.getStringExtra("travelId"));
        }

        // Export opens a dialog instead of a screen.
        activity.findViewById(R.id.btnExport).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExportDialog);
    }

    private static TravelActivity start() {
        Intent intent = new Intent(Common.getAppContext(), TravelActivity.class).putExtra("travelId", "t1");
        TravelActivity activity = Robolectric.buildActivity(TravelActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void budget(String id, String country, String currency, double rate) {
        // The currency code doubles as the budget's display name.
        Fixtures.budget(realm, id, "t1", currency, country, currency, rate);
    }

    /**
     * Opens no transaction of its own, so callers must have one open; every expense is an outcome
     * in UTC and not a preparation cost.
     */
    private void expense(String id, String budgetId, String name, double amount, int payment, Date date) {
        Transaction transaction = realm.createObject(Transaction.class, id);
        transaction.set_partition("local");
        transaction.setTravelId("t1");
        transaction.setBudgetId(budgetId);
        transaction.setItemName(name);
        transaction.setAmount(amount);
        transaction.setPaymentMethod(payment);
        transaction.setTransactionType(Transaction.TRANSACTION_TYPE_OUTCOME);
        transaction.setIsPreparationCost(false);
        transaction.setTransactionDate(date);
        transaction.setTimezone("UTC");
    }

    private static RecyclerView list(TravelActivity activity) {
        return activity.findViewById(R.id.recyclerViewTransactions);
    }

    /** The expense row at index within the listed day at position day. */
    private static View row(TravelActivity activity, int day, int index) {
        // Each day group holds its own RecyclerView of rows, found by id inside child day of the
        // list.
        return ((RecyclerView) list(activity).getChildAt(day).findViewById(R.id.recyclerView)).getChildAt(index);
    }

    /** The day labels and expense names of the list, in screen order. */
    private static List<String> texts(TravelActivity activity) {
        List<String> texts = new ArrayList<>();
        collect(list(activity), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only visible day labels and item names are taken, so hidden views with those ids stay
        // out of the result.
        if ((view.getId() == R.id.txtvDay || view.getId() == R.id.txtvItemName) && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, which puts each day label before its rows.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
