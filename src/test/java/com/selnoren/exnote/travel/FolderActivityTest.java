/*
 * Exercises the folder screens against the default Realm database, where one folder travel f and
 * three loose travels are stored first. FolderActivity is opened on f, and the tests drive the add
 * sheet, both picker activities, the delete button and the cover image. Picker results are passed
 * back by hand: the picker's result intent goes to receiveResult on the folder's shadow with the
 * original request intent. The main looper is idled after most steps so writes and list refreshes
 * have run.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Travel;

import app.shape.TravelDbUtils;
import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FolderActivityTest {

    @Test
    public void pickedTravelsMoveIntoTheFolderAndTheMainScreenShowsThemThere() {
        Realm realm = realmWithFolder();
        FolderActivity folder = start();

        // openPicker taps the add button and then the travels choice, and returns the intent the
        // folder tried to start.
        Intent request = openPicker(folder, R.id.btnPickTravels);
        assertEquals(TravelPickerActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("f", request.getStringExtra("folder_travelId"));
        // The picker is built from that same intent, so it gets the folder id f.
        TravelPickerActivity picker = Robolectric.buildActivity(TravelPickerActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The taps set the stored order: Seoul gets orderNo 0 and Kyoto 1.
        tapRow(picker, "Seoul");
        tapRow(picker, "Kyoto");
        picker.findViewById(R.id.btnDone).performClick();
        shadowOf(folder).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Travel seoul = realm.where(Travel.class).equalTo("_id", "a").findFirst();
        Travel kyoto = realm.where(Travel.class).equalTo("_id", "c").findFirst();
        assertTrue(seoul.getBelongToFolder());
        assertEquals("f", seoul.getFolderTravelId());
        assertEquals("f", kyoto.getFolderTravelId());
        assertEquals(List.of(0, 1), List.of(seoul.getOrderNo(), kyoto.getOrderNo()));
        // Tokyo was not picked, so it stays outside the folder.
        assertFalse(realm.where(Travel.class).equalTo("_id", "b").findFirst().getBelongToFolder());
        assertEquals(List.of("Seoul", "Kyoto"), titles(folder.findViewById(R.id.recyclerView)));

        // A fresh MainActivity on the same database must show the folder and the loose Tokyo card,
        // but not the travels moved into the folder.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> cards = titles(main.findViewById(R.id.recyclerView));
        assertTrue(cards.toString(), cards.contains("Asia") && cards.contains("Tokyo"));
        assertFalse(cards.toString(), cards.contains("Seoul") || cards.contains("Kyoto"));
    }

    @Test
    public void thePickerSearchesByNameOrCountry() {
        realmWithFolder();
        Intent request = new Intent(Common.getAppContext(), TravelPickerActivity.class).putExtra("folder_travelId", "f");
        TravelPickerActivity picker = Robolectric.buildActivity(TravelPickerActivity.class, request).setup().get();
        SearchView search = picker.findViewById(R.id.searchView);

        // "japan" matches Tokyo and Kyoto through their country JP, and "SEO" matches Seoul in
        // another letter case, so matching covers country names and ignores case.
        search.setQuery("japan", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Tokyo", "Kyoto"), titles(picker.findViewById(R.id.recyclerView)));
        search.setQuery("SEO", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Seoul"), titles(picker.findViewById(R.id.recyclerView)));
    }

    @Test
    public void pickedCountriesBringInTheirTravels() {
        Realm realm = realmWithFolder();
        FolderActivity folder = start();

        Intent request = openPicker(folder, R.id.btnPickCountries);
        assertEquals(TPCountryPickerActivity.class.getName(), request.getComponent().getClassName());
        assertTrue(request.getBooleanExtra("multiple_select", false));
        TPCountryPickerActivity picker = Robolectric.buildActivity(TPCountryPickerActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        int japan = 0;
        while (!picker.countries.get(japan).countryCode.equals("JP")) japan++;
        // Scrolling lays the row out first, so findViewHolderForAdapterPosition returns a holder
        // instead of null.
        list.scrollToPosition(japan);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(japan).itemView.findViewById(R.id.checkBox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One checked country gives one flag in the selected-flags list.
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.flagRecyclerView)).getAdapter().getItemCount());
        picker.findViewById(R.id.btnDone).performClick();
        // The checks follow without idling, so the moves must happen during the result delivery
        // itself.
        shadowOf(folder).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Both Japanese travels, Tokyo and Kyoto, move in, while Seoul in KR stays out.
        assertEquals("f", realm.where(Travel.class).equalTo("_id", "b").findFirst().getFolderTravelId());
        assertEquals("f", realm.where(Travel.class).equalTo("_id", "c").findFirst().getFolderTravelId());
        assertFalse(realm.where(Travel.class).equalTo("_id", "a").findFirst().getBelongToFolder());
    }

    @Test
    public void deletingTheFolderLeavesItsTravelsAtTheTopLevel() {
        Realm realm = realmWithFolder();
        realm.beginTransaction();
        // Seoul is put in the folder first so deletion has a member to release.
        Travel seoul = realm.where(Travel.class).equalTo("_id", "a").findFirst();
        seoul.setBelongToFolder(true);
        seoul.setFolderTravelId("f");
        realm.commitTransaction();
        FolderActivity folder = start();

        folder.findViewById(R.id.btnDeleteFolder).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The delete finishes the folder screen and removes the folder record f.
        assertTrue(folder.isFinishing());
        assertNull(realm.where(Travel.class).equalTo("_id", "f").findFirst());
        // seoul is the managed object fetched before the delete, and its fields are read again
        // here.
        assertFalse(seoul.getBelongToFolder());
        assertNull(seoul.getFolderTravelId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles(main.findViewById(R.id.recyclerView)).contains("Seoul"));
    }

    @Test
    public void theFolderCoverIsDownloadedAndShown() throws Exception {
        Realm realm = realmWithFolder();
        realm.beginTransaction();
        Photo photo = realm.createObject(Photo.class, "p1");
        photo.setLocalPath("asia.png");
        photo.setUrl("covers/asia.png");
        realm.where(Travel.class).equalTo("_id", "f").findFirst().setCustomCoverPhotoId("p1");
        realm.commitTransaction();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // The file under firebase/storage mirrors the photo's url covers/asia.png and holds a 4 by
        // 4 blue PNG.
        File remote = new File(Common.getAppContext().getFilesDir(), "firebase/storage/covers/asia.png");
        remote.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(remote)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File local = new File(Common.getPhotoFilePath(Common.getAppContext(), "asia.png"));
        // Only the parent directory of the local file is created; the file itself must be written
        // by the screen.
        local.getParentFile().mkdirs();

        FolderActivity folder = start();
        // The download is waited for by polling up to 100 times, 20 ms apart (about 2 seconds),
        // idling the looper each time until the cover has a drawable.
        for (int i = 0; i < 100 && folder.coverImage.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Equal sizes show the local copy was written from the stored file.
        assertEquals(remote.length(), local.length());
        assertNotNull(folder.coverImage.getDrawable());
    }

    /** A folder "Asia" (f) and three travels outside it: Seoul (a, KR), Tokyo (b, JP), Kyoto (c, JP). */
    static Realm realmWithFolder() {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        // The folder has no country code, so country searches do not match it.
        travel(realm, "f", "Asia", null).setIsFolder(true);
        travel(realm, "a", "Seoul", "KR");
        travel(realm, "b", "Tokyo", "JP");
        travel(realm, "c", "Kyoto", "JP");
        realm.commitTransaction();
        return realm;
    }

    static FolderActivity start() {
        // The folder is chosen by the travelId extra f.
        Intent intent = new Intent(Common.getAppContext(), FolderActivity.class).putExtra("travelId", "f");
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent openPicker(FolderActivity folder, int choice) {
        folder.findViewById(R.id.btnAddTravels).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(choice).performClick();
        // Picking a choice must close the sheet.
        assertFalse(sheet.isShowing());
        // getNextStartedActivity returns the oldest start not yet read and removes it, so each
        // call sees a given start only once.
        return shadowOf(folder).getNextStartedActivity();
    }

    private static void tapRow(TravelPickerActivity picker, String title) {
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every laid-out row whose title matches is clicked, not only the first one.
            if (((TextView) row.findViewById(R.id.txtvTitle)).getText().toString().equals(title)) {
                row.performClick();
            }
        }
    }

    private static Travel travel(Realm realm, String id, String title, String country) {
        Travel travel = realm.createObject(Travel.class, id);
        travel.set_partition("local");
        travel.setTitle(title);
        travel.setCountryCode(country);
        travel.setHomeCountryCode("US");
        travel.setHomeCurrencyCode("USD");
        // Both flags are set to false explicitly, so each travel starts outside any folder.
        travel.setIsFolder(false);
        travel.setBelongToFolder(false);
        return travel;
    }

    /** The card titles shown under a view, in screen order. */
    static List<String> titles(View view) {
        List<String> texts = new ArrayList<>();
        // A view can both match and have children; matches are collected depth first, which gives
        // top-to-bottom order for lists laid out vertically.
        if (view instanceof TextView && view.getId() == R.id.txtvTitle) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(titles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
