package app.export;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import a7.CategoryEditHost;
import app.auth2.AuthCallback;
import app.auth2.AuthTask;
import app.auth2.AuthType;
import app.dialogs.MultiModeDialog;
import com.selnoren.exnote.travel.LoginActivity;
import com.selnoren.exnote.travel.R;
import io.realm.internal.Util;
import io.realm.internal.objectstore.OsAppCredentials;
import io.realm.mongodb.AppException;
import q8.Alerts;

import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public final class LoginRegisterCallback implements AuthCallback {
    public final LoginActivity t;
    public final MultiModeDialog progressDialog;
    public final String password;
    public final String email;
    public final io.realm.mongodb.a_2 app;

   public LoginRegisterCallback(LoginActivity a, String password, String user, io.realm.mongodb.a_2 newApplication, MultiModeDialog waitDialog) {
       this.t = a;
       this.password = password;
       this.email = user;
       this.app = newApplication;
       this.progressDialog = waitDialog;
   }

  @Override
  final public void onResult(CategoryEditHost res) {
     LoginActivity a = this.t;
     Pattern i = LoginActivity.K;
     a.getClass();
     MultiModeDialog d = progressDialog;
     String password;
     String message;
     if (res.y()) {
        Log.i("EXAMPLE", "Successfully registered user.");
        SharedPreferences so = PreferenceManager.getDefaultSharedPreferences(com.bumptech.glide.f_2.l.getApplicationContext());
        final SharedPreferences.Editor i_ = so.edit();
        password = this.password;
        i_.putString("saved_login_pw", password);
        i_.apply();
        String user = this.email;
        Util.a(user, "email");
        Util.a(password, "password");
        String p = OsAppCredentials.a(user, password);
        CategoryEditHost cc = new CategoryEditHost(25, p, AuthType.EMAIL_PASSWORD);
        AtomicReference conn = new AtomicReference();
        LoginAuthCallback callback = new LoginAuthCallback(this.t, app, conn, password, user, d, 0);
        this.app.getClass();
        io.realm.mongodb.a_2 app = this.app;
        Util.b("Asynchronous log in is only possible from looper threads.");
        AuthTask authTask = new AuthTask(app, io.realm.mongodb.a_2.g, callback, cc, 0);
        authTask.q();

     } else {
       Log.e("EXAMPLE", "Failed to register user: " + ((AppException)res.c).getErrorMessage());
        a.I.setEnabled(true);
        d.dismiss();
        password = ((AppException)res.c).getErrorMessage();
        Integer x = ((AppException)res.c).getErrorCode();
        if (x == 49) message = a.getString(R.string.msg_existing_user_id);
        else message = password;
        password = message;
        Alerts.b(a.E, password).show();
     }
  }
}
