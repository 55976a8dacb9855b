/*
 * Robolectric tests of the main screen, run against the default Realm configuration from
 * TravelDbUtils. Each test seeds Travel, Budget and Transaction objects inside a committed write
 * transaction, starts MainActivity, drains the main looper, then reads the outcome back from the
 * view tree, from Realm, or from the next started intent. The travel and expense helpers must run
 * inside an open transaction. The texts helper flattens section labels, card titles and dates in
 * view order, and add drives the add dialogs. Seed data is committed before the activity starts,
 * or, when a change must show on return, while the activity is stopped.
 */
package com.selnoren.exnote.travel;

import static com.selnoren.exnote.travel.Fixtures.utc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.BudgetExchangeRate;
import com.selnoren.exnote.travel.model.CustomExchangeRate;
import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Travel;

import app.shape.TravelDbUtils;
import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {

    @Test
    public void appStartsOnTheMainScreen() {
        MainActivity activity = start();

        assertTrue(activity.getApplication() instanceof ApplicationController);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnreadableRealmFileClosesTheLoadingDialogWithTheError() throws IOException {
        // The bad file is written where the default configuration looks, so the screen's own Realm
        // open hits it; mkdirs is needed because the folder may not exist yet in a fresh sandbox.
        File file = new File(TravelDbUtils.getDefaultRealmConfig().getPath());
        file.getParentFile().mkdirs();
        // A single brace is not a Realm file, so opening it fails during start.
        Files.write(file.toPath(), "{".getBytes());

        MainActivity activity = start();

        // The loading dialog must have been dismissed rather than left showing, the failure is
        // reported as a toast, and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't read the Realm file"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void listsTravelsInTheirSections() {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        // The month argument of utc is zero-based: (2091, 2, 4) shows as Mar 4, 2091 and (2001,
        // 10, 1) as Nov 1, 2001. The 2091 trip lands under Upcoming and the 2001 trip under Past,
        // Upcoming is listed first, and the two dates are joined by " ~ ".
        travel(realm, "t1", "Lisbon", utc(2091, 2, 4, 0), utc(2091, 2, 9, 0));
        travel(realm, "t2", "Kyoto", utc(2001, 10, 1, 0), utc(2001, 10, 3, 0));
        realm.commitTransaction();

        List<String> texts = texts(start().findViewById(R.id.recyclerView));

        assertEquals(List.of("Upcoming", "Lisbon", "Mar 4, 2091 ~ Mar 9, 2091", "Past", "Kyoto",
                "Nov 1, 2001 ~ Nov 3, 2001"), texts);
    }

    @Test
    public void aFolderSpansItsTravelsAndSumsTheirExpenses() {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        // The folder has no dates of its own, so its card shows the span of its members, from
        // Seoul's start (May 1) to Tokyo's end (May 9). The expected list has exactly three texts,
        // so the members get no cards of their own at the top level.
        travel(realm, "f", "Asia", null, null).setIsFolder(true);
        Travel a = travel(realm, "a", "Seoul", utc(2001, 4, 1, 0), utc(2001, 4, 5, 0));
        Travel b = travel(realm, "b", "Tokyo", utc(2001, 4, 3, 0), utc(2001, 4, 9, 0));
        for (Travel member : new Travel[] {a, b}) {
            member.setBelongToFolder(true);
            member.setFolderTravelId("f");
        }
        // Budget ids are primary keys, and expense links to them through budgetId.
        Budget won = realm.createObject(Budget.class, "won");
        BudgetExchangeRate rate = new BudgetExchangeRate();
        rate.setValue(2.0);
        won.setExchangeRate(rate);
        Budget yen = realm.createObject(Budget.class, "yen");
        CustomExchangeRate custom = new CustomExchangeRate();
        custom.setValue(100.0);
        custom.setHomeValue(5.0);
        yen.setCustomExchangeRate(custom);
        // The expected total of 24.00 traces as follows: the won outcome of 10 minus the refund of
        // 3 is 7, and 7 times rate 2 is 14; the yen outcome of 200 at 5 home per 100 is 10; 14 +
        // 10 = 24, so the income of 50 adds nothing.
        expense(realm, "a", "won", 10, Transaction.TRANSACTION_TYPE_OUTCOME);
        expense(realm, "a", "won", 3, Transaction.TRANSACTION_TYPE_REFUND);
        expense(realm, "a", "won", 50, Transaction.TRANSACTION_TYPE_INCOME);
        expense(realm, "b", "yen", 200, Transaction.TRANSACTION_TYPE_OUTCOME);
        realm.commitTransaction();

        MainActivity activity = start();

        assertEquals(List.of("Past", "Asia", "May 1, 2001 ~ May 9, 2001"), texts(activity.findViewById(R.id.recyclerView)));
        TextView amount = activity.findViewById(R.id.txtvAmount);
        // The text is passed as the failure message, and only its ending is checked, so any
        // currency sign in front is left free.
        assertTrue(amount.getText().toString(), amount.getText().toString().endsWith("24.00"));
    }

    @Test
    public void aTotalChangedElsewhereShowsOnReturn() {
        ActivityController<MainActivity> controller = startOverLisbon();
        // The change is written while the screen is stopped, so it can only show if the total is
        // worked out again on the way back.
        controller.pause().stop();

        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        // Budget id "none" matches no Budget object in this test, and the expected total is the
        // plain 12.
        expense(realm, "t1", "none", 12, Transaction.TRANSACTION_TYPE_OUTCOME);
        realm.commitTransaction();
        controller.restart().start().resume();
        // Idling runs the work that the resume posts before the label is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView amount = controller.get().findViewById(R.id.txtvAmount);
        assertTrue(amount.getText().toString(), amount.getText().toString().endsWith("12.00"));
    }

    @Test
    public void addingATravelShowsIt() {
        MainActivity activity = start();

        add(activity, R.id.btnAddTravel, "Oslo");

        assertTrue(texts(activity.findViewById(R.id.recyclerView)).contains("Oslo"));
        Travel travel = activity.realm.where(Travel.class).equalTo("title", "Oslo").findFirst();
        // A travel added from the dialog is stored in the "local" partition, with start and end
        // set to the same date.
        assertEquals("local", travel.get_partition());
        assertEquals(travel.getStartDate(), travel.getEndDate());
    }

    @Test
    public void aNewTravelTakesTheHomeCurrencyChosenInTheSettings() {
        // the euro row of the settings' picker stores the country "EU", which has no locale currency
        Common.setHomeCountry(Common.getAppContext(), "EU");
        // The preference is committed synchronously so the activity sees it as soon as it starts.
        android.preference.PreferenceManager.getDefaultSharedPreferences(Common.getAppContext()).edit()
                .putString("home_currency", "EUR").commit();
        MainActivity activity = start();

        add(activity, R.id.btnAddTravel, "Rome");

        Travel travel = activity.realm.where(Travel.class).equalTo("title", "Rome").findFirst();
        assertEquals("EUR", travel.getHomeCurrencyCode());
        // The new travel's id goes to the expense screen under the "travelId" extra, and that
        // screen's budget label must show the same home currency.
        Intent expense = new Intent(activity, TransactionAddActivity.class).putExtra("travelId", travel.get_id());
        TransactionAddActivity add = Robolectric.buildActivity(TransactionAddActivity.class, expense).setup().get();
        assertEquals("EUR", ((TextView) add.findViewById(R.id.txtvBudgetCode)).getText().toString());
    }

    @Test
    public void aNewFolderShowsAsAFolderCardThatOpensTheFolder() {
        MainActivity activity = start();

        add(activity, R.id.btnAddFolder, "Asia");

        Travel folder = activity.realm.where(Travel.class).equalTo("title", "Asia").findFirst();
        assertTrue(folder.getIsFolder());
        assertNull(folder.getStartDate());
        RecyclerView sections = activity.findViewById(R.id.recyclerView);
        // The outer list holds sections, each with its own nested list of cards. The new folder is
        // the first card of the first section.
        View card = ((RecyclerView) sections.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0);
        // The folder icon marks the card as a folder. Clicking it starts FolderActivity, and the
        // started intent carries enough for that screen to show the folder's title.
        assertEquals(View.VISIBLE, card.findViewById(R.id.imgvFolder).getVisibility());
        card.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), next.getComponent().getClassName());
        FolderActivity opened = Robolectric.buildActivity(FolderActivity.class, next).setup().get();
        assertEquals("Asia", ((TextView) opened.findViewById(R.id.txtvFolderTitle)).getText().toString());
    }

    @Test
    public void comingBackAfterThePhotoZipClosedTheRealmListsTheTravelsAgain() {
        ActivityController<MainActivity> controller = startOverLisbon();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.btnSetting).performClick();
        // Settings are started for a result, and the intent is kept so that a result can be
        // delivered back to it later.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        // the backup screen closes the main screen's Realm before it zips the photos
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BackupRestoreActivity backup = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        backup.findViewById(R.id.btnZipPhotos).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen now holds a closed Realm, which is the state it must recover from.
        assertTrue(activity.realm.isClosed());

        controller.restart().start();
        // The cancelled settings result is delivered between start and resume, as on a real
        // return. The list can only show Lisbon if the screen opens its Realm again.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(texts(activity.findViewById(R.id.recyclerView)).contains("Lisbon"));
    }

    @Test
    public void tappingACardOpensTheTravel() {
        MainActivity activity = startOverLisbon().get();

        RecyclerView sections = activity.findViewById(R.id.recyclerView);
        // Lisbon is the only card in the first section.
        RecyclerView cards = sections.getChildAt(0).findViewById(R.id.recyclerView);
        cards.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TravelActivity.class.getName(), next.getComponent().getClassName());
        // TravelActivity receives the travel only as its id under the "travelId" extra.
        assertEquals("t1", next.getStringExtra("travelId"));
    }

    private static MainActivity start() {
        // setup runs create, start, resume and visible; idling the main looper then runs posted
        // work such as loading, so callers see the filled screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The main screen over one upcoming travel, Lisbon. */
    private static ActivityController<MainActivity> startOverLisbon() {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        travel(realm, "t1", "Lisbon", utc(2091, 2, 4, 0), utc(2091, 2, 9, 0));
        realm.commitTransaction();
        // The controller is returned instead of the activity so that tests can drive pause, stop,
        // restart and resume themselves.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Names the new travel or folder in the dialog behind the button, and adds it. */
    private static void add(MainActivity activity, int button, String title) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtTravelTitle)).setText(title);
        // The dialog's confirm button reuses the id btnAddTravel, so it is looked up on the dialog
        // and not on the activity.
        dialog.findViewById(R.id.btnAddTravel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void expense(Realm realm, String travelId, String budgetId, double amount, int type) {
        // The primary key joins travel id, budget id and amount; for example "a", "won" and 10
        // give "awon10.0". Two expenses with the same three values in one Realm would clash on
        // that key.
        Transaction transaction = realm.createObject(Transaction.class, travelId + budgetId + amount);
        transaction.setTravelId(travelId);
        transaction.setBudgetId(budgetId);
        transaction.setAmount(amount);
        transaction.setTransactionType(type);
    }

    private static Travel travel(Realm realm, String id, String title, Date start, Date end) {
        // createObject needs an open write transaction and an unused id. Every field the screens
        // read is filled, with a non-folder default that callers may override afterwards, as the
        // folder test does.
        Travel travel = realm.createObject(Travel.class, id);
        travel.set_partition("local");
        travel.setTitle(title);
        travel.setStartDate(start);
        travel.setEndDate(end);
        travel.setCountryCode("PT");
        travel.setHomeCountryCode("US");
        travel.setHomeCurrencyCode("USD");
        travel.setIsFolder(false);
        travel.setBelongToFolder(false);
        return travel;
    }

    /** The non-empty texts of the section titles, card titles and dates, in screen order. */
    private static List<String> texts(View view) {
        // The walk is depth first, a parent before its children, so the list follows the order of
        // the view tree, including views inside nested RecyclerViews. Only rows the lists have
        // attached are visited.
        List<String> texts = new ArrayList<>();
        int id = view.getId();
        if (view instanceof TextView && (id == R.id.section_label || id == R.id.txtvTitle || id == R.id.txtvDate)
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
