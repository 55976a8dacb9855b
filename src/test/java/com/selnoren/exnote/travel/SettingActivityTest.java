/*
 * Tests of the settings screen, each starting SettingActivity fresh and idling the main looper.
 * Choices made through the screen's dialogs are checked where they land: the Realm app's current
 * user, default shared preferences, the Common helpers, toasts, button visibility and the next
 * started activity.
 */
package com.selnoren.exnote.travel;

import static com.selnoren.exnote.travel.Fixtures.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import app.backup.CountryCurrency;
import app.dialogs.CurrencyPickerDialog;
import app.shape.TravelDbUtils;
import io.realm.mongodb.Credentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SettingActivityTest {

    @Test
    public void logOutClearsTheUser() {
        // The callbacks are ignored. Registration and then login run against
        // TravelDbUtils.realmApp, and idling the main looper lets their posted results arrive
        // before the screen starts.
        TravelDbUtils.realmApp.getEmailPassword().registerUserAsync("leo@example.com", "passw0rd1", result -> { });
        TravelDbUtils.realmApp.loginAsync(Credentials.emailPassword("leo@example.com", "passw0rd1"), result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity activity = start();

        activity.findViewById(R.id.btnLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(TravelDbUtils.realmApp.currentUser());
        // With no user, the logout button is hidden entirely.
        assertEquals(View.GONE, activity.findViewById(R.id.btnLogout).getVisibility());
    }

    @Test
    public void theHomeCurrencyChoiceIsStored() {
        SettingActivity activity = start();

        activity.findViewById(R.id.btnHomeCurrency).performClick();
        CurrencyPickerDialog picker = (CurrencyPickerDialog) ShadowDialog.getLatestDialog();
        // The looper is idled after the picker shows and before its items are read.
        shadowOf(Looper.getMainLooper()).idle();
        // filteredItems is in row order, so item 1 is the one behind the second row, which is
        // clicked next.
        CountryCurrency chosen = (CountryCurrency) picker.filteredItems.get(1);
        ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One choice sets three things: the home_currency preference, the home country through
        // Common, and the label on the screen.
        assertEquals(chosen.currencyCode, PreferenceManager.getDefaultSharedPreferences(activity).getString("home_currency", null));
        assertEquals(chosen.countryCode, Common.getHomeCountry(activity));
        assertEquals(chosen.currencyCode, ((TextView) activity.findViewById(R.id.txtvHomeCurrency)).getText().toString());
        // each currency is listed once: the euro row is not added again for a euro country
        assertEquals(1, picker.allItems.stream().filter(c -> "EUR".equals(((CountryCurrency) c).currencyCode)).count());
    }

    @Test
    public void theAddExpenseThemeIsStored() {
        SettingActivity activity = start();

        activity.findViewById(R.id.btnTheme).performClick();
        android.app.Dialog theme = ShadowDialog.getLatestDialog();
        // The blue choice is saved on okay and read back as add_expense_theme true. Because the
        // default is false, the test fails if nothing was stored.
        theme.findViewById(R.id.imageButtonBlue).performClick();
        theme.findViewById(R.id.btn_okay).performClick();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("add_expense_theme", false));
    }

    @Test
    public void aWrongGiftCodeLeavesProOff() {
        SettingActivity activity = start();

        activity.findViewById(R.id.btnGiftCode).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The code field is a TextInputEditText found anywhere under the dialog's window.
        find(dialog.getWindow().getDecorView(), TextInputEditText.class).setText("NOT-A-CODE");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A rejected code gives the failure toast, leaves pro off and keeps the store button
        // visible.
        assertEquals(activity.getString(R.string.failure), ShadowToast.getTextOfLatestToast());
        assertFalse(Common.isProUpgrade(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStore).getVisibility());
    }

    @Test
    public void opensTheCategoriesTheBackupsAndTheStore() {
        SettingActivity activity = start();

        activity.findViewById(R.id.btnCategory).performClick();
        // Each getNextStartedActivity call takes the oldest started intent off the queue, so the
        // three checks run in click order.
        assertEquals(CategorySettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnBackup).performClick();
        assertEquals(BackupRestoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnStore).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static SettingActivity start() {
        // setup runs the whole start lifecycle, and idling then runs posted work so the screen is
        // filled.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
