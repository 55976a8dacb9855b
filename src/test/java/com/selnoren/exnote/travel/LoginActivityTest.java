/*
 * Drives the login and sign-up screen against the email and password auth of the Realm app held by
 * TravelDbUtils. Each test opens the screen, may switch to sign-up mode, fills the fields and taps
 * the login button through submit. It then checks the result code, the current user, toasts and
 * dialogs. register makes an account beforehand through the same auth client. The default locale
 * is saved with each test instance and put back after each test, since one test switches it.
 */
package com.selnoren.exnote.travel;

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
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnoren.exnote.travel.model.Travel;

import app.dialogs.MultiModeDialog;
import app.shape.TravelDbUtils;
import io.realm.Realm;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LoginActivityTest {
    /**
     * Captured when JUnit builds the test instance, before each test, so it holds the locale in
     * force before that test changes anything.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void signUpLogsInAndReturnsOk() {
        LoginActivity activity = start();

        activity.findViewById(R.id.btnSignUpMode).performClick();
        // In sign-up mode the confirmation field is filled; the same password twice passes the
        // match check.
        submit(activity, "mia@example.com", "travel2024", "travel2024");

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Without local travels the result carries import_records false; the default of true makes
        // a missing extra fail.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("import_records", true));
        assertTrue(activity.isFinishing());
        assertEquals("mia@example.com", TravelDbUtils.realmApp.currentUser().getProfile().getEmail());
        // The password must not appear as a value among the default preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getAll().containsValue("travel2024"));
    }

    @Test
    public void logInReturnsOkWithTheUser() {
        register("leo@example.com", "passw0rd1");
        LoginActivity activity = start();

        // null skips the confirmation field.
        submit(activity, "leo@example.com", "passw0rd1", null);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("leo@example.com", TravelDbUtils.realmApp.currentUser().getProfile().getEmail());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getAll().containsValue("passw0rd1"));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndNoUser() {
        register("leo@example.com", "passw0rd1");
        LoginActivity activity = start();

        submit(activity, "leo@example.com", "passw0rd2", null);

        assertEquals(activity.getString(R.string.msg_invalid_email_password), ShadowToast.getTextOfLatestToast());
        assertNull(TravelDbUtils.realmApp.currentUser());
        assertFalse(activity.isFinishing());
        // The login button is enabled again after the failed attempt.
        assertTrue(activity.mLoginButton.isEnabled());
    }

    @Test
    public void signUpRejectsAnInvalidEmail() {
        LoginActivity activity = start();

        activity.findViewById(R.id.btnSignUpMode).performClick();
        // The address has no dot in its domain and is rejected before any account is made.
        submit(activity, "mia@example", "travel2024", "travel2024");

        assertEquals(activity.getString(R.string.msg_invalid_email), ShadowToast.getTextOfLatestToast());
        assertNull(TravelDbUtils.realmApp.currentUser());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signUpRejectsAPasswordWithoutADigit() {
        LoginActivity activity = start();

        activity.findViewById(R.id.btnSignUpMode).performClick();
        // A password of only letters fails, and the reason arrives as an alert dialog title
        // instead of a toast.
        submit(activity, "mia@example.com", "travelling", "travelling");

        assertEquals(activity.getString(R.string.msg_invalid_password),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(TravelDbUtils.realmApp.currentUser());
    }

    @Test
    public void signUpNeedsTheSamePasswordTwice() {
        LoginActivity activity = start();

        activity.findViewById(R.id.btnSignUpMode).performClick();
        submit(activity, "mia@example.com", "travel2024", "travel2025");

        // Mismatched passwords give a toast and no account.
        assertEquals(activity.getString(R.string.msg_password_do_not_match), ShadowToast.getTextOfLatestToast());
        assertNull(TravelDbUtils.realmApp.currentUser());
    }

    @Test
    public void anEmailInUseCannotSignUpAgain() {
        register("leo@example.com", "passw0rd1");
        LoginActivity activity = start();

        activity.findViewById(R.id.btnSignUpMode).performClick();
        // The existing account has a different password, yet sign-up still fails on the address
        // alone.
        submit(activity, "leo@example.com", "travel2024", "travel2024");

        assertEquals(activity.getString(R.string.msg_existing_user_id), ShadowToast.getTextOfLatestToast());
        assertNull(TravelDbUtils.realmApp.currentUser());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void koreanUsersAgreeToTheTermsBeforeSigningUp() {
        // Set before the activity is built so the screen starts under the Korea locale;
        // restoreLocale undoes it.
        Locale.setDefault(Locale.KOREA);
        LoginActivity activity = start();

        activity.findViewById(R.id.btnSignUpMode).performClick();
        submit(activity, "mia@example.com", "travel2024", "travel2024");
        // Sign-up first opens the terms screen, and no user exists until that screen returns.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginTermsActivity.class.getName(), terms.getComponent().getClassName());
        assertNull(TravelDbUtils.realmApp.currentUser());

        // Returning OK from the terms screen with no data completes the sign-up.
        shadowOf(activity).receiveResult(terms, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("mia@example.com", TravelDbUtils.realmApp.currentUser().getProfile().getEmail());
    }

    @Test
    public void aNewAccountIsOfferedTheLocalTravels() {
        Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        // One local travel makes the count in the offer message 1.
        realm.createObject(Travel.class, "t1").setTitle("Lisbon");
        realm.commitTransaction();
        // The seeding instance is closed before the screen starts.
        realm.close();
        LoginActivity activity = start();

        activity.findViewById(R.id.btnSignUpMode).performClick();
        submit(activity, "mia@example.com", "travel2024", "travel2024");
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_records_move_to_account, 1),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Accepting the offer sets import_records true on the result.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("import_records", false));
    }

    @Test
    public void forgotPasswordOpensTheResetDialog() {
        LoginActivity activity = start();

        activity.findViewById(R.id.btnForgotPassword).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MultiModeDialog);
        // The reset dialog is a MultiModeDialog whose mode field must be 1.
        assertEquals(1, ((MultiModeDialog) dialog).mode);
    }

    private static LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void submit(LoginActivity activity, String email, String password, String confirmation) {
        ((EditText) activity.findViewById(R.id.etxtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.etxtPassword)).setText(password);
        if (confirmation != null) {
            ((EditText) activity.findViewById(R.id.etxtPasswordConfirm)).setText(confirmation);
        }
        activity.findViewById(R.id.btnLogin).performClick();
        // Idling lets the auth call and its callback run before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void register(String email, String password) {
        // The callback ignores the outcome; idling lets the registration finish before the test
        // goes on.
        TravelDbUtils.realmApp.getEmailPassword().registerUserAsync(email, password, result -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
