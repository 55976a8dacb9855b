/*
 * Exercises the travel profile screen under Robolectric against the default Realm, with one travel
 * t1 (Lisbon, PT) created per test by realmWithTravel before start opens the screen for it. Each
 * test taps a control and then finishes the step through a helper: save fills and confirms the
 * latest text dialog, pickDate sets and confirms the latest date picker, and confirm presses the
 * latest alert's positive button. Every helper drains the main looper, so the Realm write is done
 * before the test reads the travel back. Screens started for a result are handled by reading the
 * next started intent and handing a result back with receiveResult.
 */
package com.selnoren.exnote.travel;

import static com.selnoren.exnote.travel.Fixtures.find;
import static com.selnoren.exnote.travel.Fixtures.utc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.RemovedPhoto;
import com.selnoren.exnote.travel.model.Travel;

import app.shape.TravelDbUtils;
import io.realm.Realm;

import java.io.File;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TravelProfileActivityTest {
    /**
     * Captured when JUnit builds the test instance, before any test changes the default zone;
     * restoreZone puts it back after each test so one test's zone does not leak into the next.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void renamingAndTheMemoAreStoredTrimmed() {
        Realm realm = realmWithTravel();
        TravelProfileActivity activity = start();

        activity.findViewById(R.id.txtvProfileTitle).performClick();
        // Leading and trailing spaces, and the memo's newline, must be stripped before storing;
        // the title view is checked too, so the label follows the saved value.
        save("  Lisbon in spring  ");
        activity.findViewById(R.id.txtvProfileMemo).performClick();
        save(" pastries \n");

        Travel travel = realm.where(Travel.class).equalTo("_id", "t1").findFirst();
        assertEquals("Lisbon in spring", travel.getTitle());
        assertEquals("pastries", travel.getNote());
        assertEquals("Lisbon in spring", ((TextView) activity.findViewById(R.id.txtvProfileTitle)).getText().toString());
    }

    @Test
    public void datesAreStoredAsMidnightUtcWhateverTheDeviceZone() {
        // Los Angeles is seven hours behind UTC in May, so a date stored as device-local midnight
        // would land at 07:00 UTC and fail the equality checks below.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        Realm realm = realmWithTravel();
        TravelProfileActivity activity = start();

        activity.findViewById(R.id.txtvStartDate).performClick();
        // DatePicker months count from zero, so 4 is May, matching the May 10, 2024 label; utc
        // gets the same arguments with hour 0 as the expected stored value.
        pickDate(2024, 4, 10);
        activity.findViewById(R.id.txtvEndDate).performClick();
        pickDate(2024, 4, 17);

        Travel travel = realm.where(Travel.class).equalTo("_id", "t1").findFirst();
        assertEquals(utc(2024, 4, 10, 0), travel.getStartDate());
        assertEquals(utc(2024, 4, 17, 0), travel.getEndDate());
        assertTrue(((TextView) activity.findViewById(R.id.txtvStartDate)).getText().toString().endsWith("May 10, 2024"));
    }

    @Test
    public void theCountryIsChosenInThePicker() {
        Realm realm = realmWithTravel();
        TravelProfileActivity activity = start();

        activity.findViewById(R.id.txtvProfileCountry).performClick();
        // The country tap only records a start intent carrying the current code PT; the picker is
        // then built by hand from that same intent.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("PT", request.getStringExtra("country_code"));
        TPCountryPickerActivity picker = Robolectric.buildActivity(TPCountryPickerActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        int japan = 0;
        while (!picker.countries.get(japan).countryCode.equals("JP")) japan++;
        // Scrolling and idling lay out the row first, because findViewHolderForAdapterPosition
        // returns null for a position with no bound view.
        list.scrollToPosition(japan);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(japan).itemView.performClick();

        assertTrue(picker.isFinishing());
        // The picker's result intent is handed to the profile screen as if the system had
        // delivered it, and that is what causes the country write.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("JP", realm.where(Travel.class).equalTo("_id", "t1").findFirst().getCountryCode());
    }

    @Test
    public void deletingTheCoverRemovesItsFileAndRecord() throws Exception {
        Realm realm = realmWithTravel();
        realm.beginTransaction();
        Photo photo = realm.createObject(Photo.class, "p1");
        photo.set_partition("local");
        photo.setTravelId("t1");
        photo.setLocalPath("cover.jpg");
        photo.setUrl("photos/cover.jpg");
        // Linking p1 as the travel's custom cover gives the delete button a cover to act on.
        realm.where(Travel.class).equalTo("_id", "t1").findFirst().setCustomCoverPhotoId("p1");
        realm.commitTransaction();
        // The file goes where Common.getPhotoFilePath resolves the local path, with parent folders
        // created first; asserting createNewFile makes sure the file did not already exist.
        File file = new File(Common.getPhotoFilePath(Common.getAppContext(), "cover.jpg"));
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        TravelProfileActivity activity = start();

        activity.findViewById(R.id.btnDeleteCover).performClick();
        confirm();

        assertFalse(file.exists());
        assertNull(realm.where(Photo.class).equalTo("_id", "p1").findFirst());
        // Besides the file and the Photo record going away, a RemovedPhoto keeps the remote URL,
        // and the delete button is disabled with no cover left.
        assertEquals("photos/cover.jpg", realm.where(RemovedPhoto.class).findFirst().getUrl());
        assertFalse(activity.findViewById(R.id.btnDeleteCover).isEnabled());
    }

    @Test
    public void aPickedCoverIsCopiedInAndBecomesTheTravelsCover() throws Exception {
        Realm realm = realmWithTravel();
        // Three bytes written to the cache folder form the picked file; the length check later
        // proves they were copied under a new TPCover name in the photo folder.
        File picked = new File(Common.getAppContext().getCacheDir(), "picked.jpg");
        java.nio.file.Files.write(picked.toPath(), new byte[] {1, 2, 3});
        TravelProfileActivity activity = start();

        activity.findViewById(R.id.imgvCover).performClick();
        // The cover tap launches a GET_CONTENT request for a result, which the test answers with a
        // file Uri to the written bytes.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));

        Travel travel = realm.where(Travel.class).equalTo("_id", "t1").findFirst();
        Photo cover = realm.where(Photo.class).equalTo("_id", travel.getCustomCoverPhotoId()).findFirst();
        assertTrue(cover.getLocalPath().startsWith("TPCover"));
        assertEquals(3, new File(Common.getPhotoFilePath(activity, cover.getLocalPath())).length());
        assertTrue(activity.findViewById(R.id.btnDeleteCover).isEnabled());
    }

    @Test
    public void deletingTheTravelRemovesItAndAnswersItsId() {
        Realm realm = realmWithTravel();
        TravelProfileActivity activity = start();

        activity.findViewById(R.id.btnDeleteTravel).performClick();
        confirm();

        assertNull(realm.where(Travel.class).equalTo("_id", "t1").findFirst());
        assertTrue(activity.isFinishing());
        // The screen ends with RESULT_OK and passes the deleted id back under delete_travelId.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("t1", shadowOf(activity).getResultIntent().getStringExtra("delete_travelId"));
    }

    /**
     * Returns the open Realm so the test can read back what the screen wrote; both folder flags
     * are false, so t1 is a plain travel.
     */
    private static Realm realmWithTravel() {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        Travel travel = realm.createObject(Travel.class, "t1");
        travel.set_partition("local");
        travel.setTitle("Lisbon");
        travel.setCountryCode("PT");
        travel.setIsFolder(false);
        travel.setBelongToFolder(false);
        realm.commitTransaction();
        return realm;
    }

    private static TravelProfileActivity start() {
        Intent intent = new Intent(Common.getAppContext(), TravelProfileActivity.class).putExtra("travelId", "t1");
        TravelProfileActivity activity = Robolectric.buildActivity(TravelProfileActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types into the text dialog just opened and saves. */
    private static void save(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The edit field is found by type anywhere under the dialog's decor view.
        find(dialog.getWindow().getDecorView(), TextInputEditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate sets the picker's value directly, month zero-based, and the positive button
        // then delivers it to the screen.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
