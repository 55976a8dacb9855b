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
import io.realm.mongodb.AppException;
import io.realm.mongodb.Credentials;
import io.realm.mongodb.ErrorCode;

import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public final class LoginRegisterCallback implements App.Callback<Void> {
    public final LoginActivity t;
    public final MultiModeDialog progressDialog;
    public final String password;
    public final String email;
    public final App app;

   public LoginRegisterCallback(LoginActivity a, String password, String user, App newApplication, MultiModeDialog waitDialog) {
       this.t = a;
       this.password = password;
       this.email = user;
       this.app = newApplication;
       this.progressDialog = waitDialog;
   }

  @Override
  final public void onResult(App.Result<Void> res) {
     LoginActivity a = this.t;
     Pattern i = LoginActivity.EMAIL_PATTERN;
     a.getClass();
     MultiModeDialog d = progressDialog;
     String password;
     String message;
     if (res.isSuccess()) {
        Log.i("EXAMPLE", "Successfully registered user.");
        SharedPreferences so = PreferenceManager.getDefaultSharedPreferences(Common.getAppContext());
        final SharedPreferences.Editor i_ = so.edit();
        password = this.password;
        i_.putString("saved_login_pw", BCrypt.withDefaults().hashToString(12, password.toCharArray()));
        i_.apply();
        String user = this.email;
        Credentials cc = Credentials.emailPassword(user, password);
        AtomicReference conn = new AtomicReference();
        LoginAuthCallback callback = new LoginAuthCallback(this.t, app, conn, password, user, d, 0);
        this.app.getClass();
        App app = this.app;
        app.loginAsync(cc, callback);

     } else {
       Log.e("EXAMPLE", "Failed to register user: " + ((AppException)res.getError()).getErrorMessage());
        a.mLoginButton.setEnabled(true);
        d.dismiss();
        password = ((AppException)res.getError()).getErrorMessage();
        ErrorCode x = ((AppException)res.getError()).getErrorCode();
        if (x == ErrorCode.ACCOUNT_NAME_IN_USE) message = a.getString(R.string.msg_existing_user_id);
        else message = password;
        password = message;
        Toast.makeText(a.mContext, password, Toast.LENGTH_SHORT).show();
     }
  }
}
