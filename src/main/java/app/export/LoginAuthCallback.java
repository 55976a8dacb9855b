/*
 * Handles the result of an asynchronous email-and-password login against the Realm app and
 * completes the login screen's flow. On success it stores the current user in the caller's
 * AtomicReference and saves a bcrypt hash of the password under the user id through the activity.
 * It then either finishes login or, in mode 0, first offers to import the local travel records. On
 * failure it logs the error and shows it in a toast. Both outcomes re-enable the login button and
 * dismiss the progress dialog that the caller showed before starting.
 */
package app.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.LoginActivity;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.model.Travel;

import io.realm.Realm;
import io.realm.mongodb.App;
import io.realm.mongodb.ErrorCode;
import io.realm.mongodb.User;

import app.dialogs.MultiModeDialog;
import app.shape.TravelDbUtils;

import at.favre.lib.crypto.bcrypt.BCrypt;
import at.favre.lib.crypto.bcrypt.LongPasswordStrategies;
import at.favre.lib.crypto.bcrypt.LongPasswordStrategy;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicReference;

public final class LoginAuthCallback implements App.Callback<User> {

    public final LoginActivity activity;
    public final int mode;
    public final App app;
    /**
     * Untyped reference supplied by the caller; every successful login sets it to the app's
     * current user, which may be null.
     */
    public final AtomicReference userRef;
    /**
     * In this class the entered password is used only as input to bcrypt.
     */
    public final String password;
    public final String email;
    public final MultiModeDialog dialog;

    public LoginAuthCallback(LoginActivity activity, App app, AtomicReference userRef, String password, String email, MultiModeDialog dialog, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.app = app;
        this.userRef = userRef;
        this.password = password;
        this.email = email;
        this.dialog = dialog;
    }

    @Override
    public void onResult(App.Result<User> result) {
        // Mode 0 may offer an import of local records. Every other mode also keeps a hash in
        // shared preferences and finishes login directly.
        switch (mode) {
            case 0 -> {
                if (result.isSuccess()) {
                    Log.v("AUTH", "Successfully authenticated using an email and password.");
                    User user = app.currentUser();
                    userRef.set(app.currentUser());

                    // currentUser can return null, so the hash is saved only when a user is
                    // present.
                    if (user != null) {
                        // hash the password and store it with the user id
                        BCrypt.Version scheme = BCrypt.Version.VERSION_2A;
                        SecureRandom random = new SecureRandom();
                        LongPasswordStrategy parameters = LongPasswordStrategies.strict(scheme);
                        // Cost 12 means 2^12 = 4096 key-expansion rounds. Each hash embeds its own
                        // random salt, so the same password yields a different string on each
                        // login.
                        String hash = BCrypt.with(scheme, random, parameters).hashToString(12, password.toCharArray());
                        activity.saveUserHash(user.getId(), email, hash);
                    }

                    // Counts the travel records held under the default local realm configuration;
                    // the instance is closed right after counting, before any dialog appears.
                    Realm realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
                    int count = realm.where(Travel.class).findAll().size();
                    realm.close();
                    // With, say, 3 local travels, the message shows the count 3. No finishes login
                    // through LoginDialogListener action 3, which calls finishLogin(false, true).
                    // Yes uses action 4, which calls finishLogin(true, true).
                    if (count > 0) {
                        String msg = String.format(activity.getString(R.string.msg_records_move_to_account), count);
                        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity);
                        dlgBuilder.setMessage(msg);
                        dlgBuilder.setNegativeButton(
                                activity.getResources().getString(R.string.no),
                                new LoginDialogListener(activity, 3)
                        );
                        dlgBuilder.setPositiveButton(
                                activity.getResources().getString(R.string.yes_import_it),
                                new LoginDialogListener(activity,  4)
                        );
                        dlgBuilder.create().show();
                    }
                    else {
                        Toast.makeText(activity.mContext, activity.getString(R.string.msg_welcome), Toast.LENGTH_SHORT).show();
                        activity.finishLogin(false, true);
                    }

                    // Runs as soon as the import dialog or the welcome path has started, without
                    // waiting for an answer to the dialog.
                    activity.mLoginButton.setEnabled(true);
                    dialog.dismiss();
                }
                else {
                    // The raw error text is both logged and shown to the user.
                    Log.e("AUTH", result.getError().toString());
                    activity.mLoginButton.setEnabled(true);
                    dialog.dismiss();
                    Toast.makeText(activity.mContext, result.getError().toString(), Toast.LENGTH_SHORT).show();
                }
            }
            default -> {
                if (result.isSuccess()) {
                    Log.v("AUTH", "Successfully authenticated using an email and password.");
                    User user = app.currentUser();
                    userRef.set(user);

                    // The application context, not the activity, supplies the default shared
                    // preferences.
                    Context context = Common.getAppContext();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Stores a bcrypt hash built with the library defaults and cost 12 under
                    // saved_login_pw; apply writes in the background.
                    editor.putString("saved_login_pw", BCrypt.withDefaults().hashToString(12, password.toCharArray()));
                    editor.apply();

                    if (user != null) {
                        // hash the password and store it with the user id
                        BCrypt.Version scheme = BCrypt.Version.VERSION_2A;
                        SecureRandom random = new SecureRandom();
                        LongPasswordStrategy parameters = LongPasswordStrategies.strict(scheme);
                        String hash = BCrypt.with(scheme, random, parameters).hashToString(12, password.toCharArray());
                        activity.saveUserHash(user.getId(), email, hash);
                    }

                    Toast.makeText(activity, activity.getString(R.string.msg_welcome), Toast.LENGTH_SHORT).show();
                    // Mode 1 passes false for both flags, whereas the mode 0 welcome path passes
                    // true as the second flag.
                    activity.finishLogin(false, false);

                    activity.mLoginButton.setEnabled(true);
                    dialog.dismiss();
                }
                else {
                    Log.e("AUTH", result.getError().getLocalizedMessage());
                    activity.mLoginButton.setEnabled(true);
                    dialog.dismiss();
                    String msg = result.getError().getLocalizedMessage();
                    // A wrong email or password is replaced by the app's own message; any other
                    // error shows its localized message as is.
                    if (result.getError().getErrorCode() == ErrorCode.INVALID_EMAIL_PASSWORD) {
                        msg = activity.getString(R.string.msg_invalid_email_password);
                    }
                    Toast.makeText(activity.mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
