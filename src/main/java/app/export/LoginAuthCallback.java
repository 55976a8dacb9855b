package app.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.selnoren.exnote.travel.LoginActivity;
import com.selnoren.exnote.travel.R;

import io.realm.mongodb.AppException;
import io.realm.mongodb.ErrorCode;
import io.realm.mongodb.User;

import app.auth2.AuthCallback;
import app.dialogs.MultiModeDialog;
import app.edit.CategoryEditHost;
import app.model.Folder;
import app.shape.TravelDbUtils;
import app.ui.DialogBuilder;
import app.util.Alerts;

import hashing.HashEncoding;
import hashing.HashVersion;
import hashing.PasswordHasher;
import hashing.PasswordLengthStrategy;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class LoginAuthCallback implements AuthCallback {

    public final LoginActivity activity;
    public final int mode;
    public final io.realm.mongodb.a_2 app;
    public final AtomicReference userRef;
    public final String password;
    public final String email;
    public final MultiModeDialog dialog;

    public LoginAuthCallback(LoginActivity activity, io.realm.mongodb.a_2 app, AtomicReference userRef, String password, String email, MultiModeDialog dialog, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.app = app;
        this.userRef = userRef;
        this.password = password;
        this.email = email;
        this.dialog = dialog;
    }

    @Override
    public void onResult(CategoryEditHost result) {
        switch (mode) {
            case 0 -> {
                if (result.isSuccessful()) {
                    Log.v("AUTH", "Successfully authenticated using an email and password.");
                    User user = app.a();
                    userRef.set(app.a());

                    if (user != null) {
                        // hash the password and store it with the user id
                        Charset characterSet = HashEncoding.CHARSET;
                        HashVersion scheme = HashVersion.STANDARD;
                        SecureRandom random = new SecureRandom();
                        Objects.requireNonNull(scheme);
                        PasswordLengthStrategy parameters = new PasswordLengthStrategy(72);
                        String hash = new PasswordHasher(scheme, random, parameters).hashToString(password.toCharArray());
                        activity.saveUserHash(user.a.g(), email, hash);
                    }

                    io.realm.w_2 realm = io.realm.w_2.d0(TravelDbUtils.getDefaultRealmConfig());
                    int count = realm.h0(Folder.class).c().w();
                    realm.close();
                    if (count > 0) {
                        String msg = String.format(activity.getString(R.string.msg_records_move_to_account), count);
                        DialogBuilder dlgBuilder = new DialogBuilder(activity);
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
                        Alerts.info(activity.mContext, activity.getString(R.string.msg_welcome)).show();
                        activity.finishLogin(false, true);
                    }

                    activity.mLoginButton.setEnabled(true);
                    dialog.dismiss();
                }
                else {
                    Log.e("AUTH", ((AppException) result.error).toString());
                    activity.mLoginButton.setEnabled(true);
                    dialog.dismiss();
                    Alerts.error(activity.mContext, ((AppException) result.error).toString()).show();
                }
            }
            default -> {
                if (result.isSuccessful()) {
                    Log.v("AUTH", "Successfully authenticated using an email and password.");
                    User user = app.a();
                    userRef.set(user);

                    Context context = com.bumptech.glide.f_2.l.getApplicationContext();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("saved_login_pw", password);
                    editor.apply();

                    if (user != null) {
                        // hash the password and store it with the user id
                        Charset characterSet = HashEncoding.CHARSET;
                        HashVersion scheme = HashVersion.STANDARD;
                        SecureRandom random = new SecureRandom();
                        Objects.requireNonNull(scheme);
                        PasswordLengthStrategy parameters = new PasswordLengthStrategy(72);
                        String hash = new PasswordHasher(scheme, random, parameters).hashToString(password.toCharArray());
                        activity.saveUserHash(user.a.g(), email, hash);
                    }

                    Alerts.info(activity, activity.getString(R.string.msg_welcome)).show();
                    activity.finishLogin(false, false);

                    activity.mLoginButton.setEnabled(true);
                    dialog.dismiss();
                }
                else {
                    Log.e("AUTH", ((AppException) result.error).getLocalizedMessage());
                    activity.mLoginButton.setEnabled(true);
                    dialog.dismiss();
                    String msg = ((AppException) result.error).getLocalizedMessage();
                    if (((AppException) result.error).getErrorCode() == ErrorCode.INVALID_EMAIL_PASSWORD) {
                        msg = activity.getString(R.string.msg_invalid_email_password);
                    }
                    Alerts.warning(activity.mContext, msg).show();
                }
            }
        }
    }
}
