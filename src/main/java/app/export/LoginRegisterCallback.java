/*
 * Receives the result of an email/password registration with the Realm App service. On success it
 * stores a bcrypt hash of the password in default shared preferences, then starts an async login
 * with the same email and password through LoginAuthCallback with type 0. It hands on the
 * activity, the app and the progress dialog. On failure it re-enables the login button, closes the
 * progress dialog and shows a toast. A localized message replaces the service's text when the
 * account name is already in use.
 */
package app.export;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import app.dialogs.MultiModeDialog;
import at.favre.lib.crypto.bcrypt.BCrypt;
import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.LoginActivity;
import com.selnoren.exnote.travel.R;
import io.realm.mongodb.App;
import io.realm.mongodb.Credentials;
import io.realm.mongodb.ErrorCode;

import java.util.concurrent.atomic.AtomicReference;

public final class LoginRegisterCallback implements App.Callback<Void> {
    public final LoginActivity activity;
    public final MultiModeDialog progressDialog;
    public final String password;
    public final String email;
    public final App app;

   public LoginRegisterCallback(LoginActivity activity, String password, String email, App app, MultiModeDialog progressDialog) {
       this.activity = activity;
       this.password = password;
       this.email = email;
       this.app = app;
       this.progressDialog = progressDialog;
   }

  @Override
  final public void onResult(App.Result<Void> res) {
     String message;
     if (res.isSuccess()) {
        Log.i("EXAMPLE", "Successfully registered user.");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Common.getAppContext());
        final SharedPreferences.Editor editor = prefs.edit();
        // The hash uses cost factor 12, and only the hash is written. The plain password is still
        // held in this object for the login call below.
        editor.putString("saved_login_pw", BCrypt.withDefaults().hashToString(12, password.toCharArray()));
        editor.apply();
        Credentials credentials = Credentials.emailPassword(email, password);
        // The reference starts empty and is handed to LoginAuthCallback with the other login
        // values.
        AtomicReference userRef = new AtomicReference();
        LoginAuthCallback callback = new LoginAuthCallback(this.activity, app, userRef, password, email, progressDialog, 0);
        app.loginAsync(credentials, callback);

     } else {
       Log.e("EXAMPLE", "Failed to register user: " + res.getError().getErrorMessage());
        // Re-enabling the button lets the user try again after a failed registration.
        activity.mLoginButton.setEnabled(true);
        progressDialog.dismiss();
        String errorMessage = res.getError().getErrorMessage();
        ErrorCode errorCode = res.getError().getErrorCode();
        if (errorCode == ErrorCode.ACCOUNT_NAME_IN_USE) message = activity.getString(R.string.msg_existing_user_id);
        else message = errorMessage;
        Toast.makeText(activity.mContext, message, Toast.LENGTH_SHORT).show();
     }
  }
}
