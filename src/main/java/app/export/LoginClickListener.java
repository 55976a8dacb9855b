/*
 * Routes clicks on the login screen's views by an action number fixed at construction. Action 0
 * goes back, 1 validates the form and then signs up or starts a login, 2 switches between sign-in
 * and sign-up, and any other action shows a progress dialog. Validation stops at the first failing
 * check with a toast or dialog and returns before any network call. A login started here hands its
 * result to LoginAuthCallback in mode 1, which dismisses the dialog and re-enables the button
 * disabled here.
 */
package app.export;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selnoren.exnote.travel.LoginActivity;
import com.selnoren.exnote.travel.LoginTermsActivity;
import com.selnoren.exnote.travel.R;

import app.dialogs.MultiModeDialog;
import app.shape.TravelDbUtils;

import io.realm.mongodb.App;
import io.realm.mongodb.Credentials;
import io.realm.mongodb.User;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public final class LoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final int action;

    public LoginClickListener(LoginActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> {
                activity.onBackPressed();
            }
            case 1 -> {
                // All three fields are trimmed, so a password made only of spaces counts as empty
                // and outer spaces never reach the server.
                String email = activity.mEmailEdit.getText().toString().trim();
                String password = activity.mPasswordEdit.getText().toString().trim();
                String passwordConfirm = activity.mPasswordConfirmEdit.getText().toString().trim();
                // Empty email and empty password are checked in both modes, and focus moves to the
                // field at fault.
                if (email.length() < 1) {
                    activity.mEmailEdit.requestFocus();
                    String msg = activity.getResources().getString(R.string.msg_empty_username);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                else if (password.length() < 1) {
                    activity.mPasswordEdit.requestFocus();
                    String msg = activity.getResources().getString(R.string.msg_empty_password);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                else {
                    // Sign-up checks run in this order: email format, password pattern, a
                    // non-empty confirmation, then an exact match. Each failure returns before any
                    // sign-up starts.
                    if (activity.mIsSignUp) {

                        if (!LoginActivity.EMAIL_PATTERN.matcher(email).find()) {
                            activity.mEmailEdit.requestFocus();
                            String msg = activity.getResources().getString(R.string.msg_invalid_email);
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // A password that fails the pattern shows a dialog with the rule text. Its
                        // OK button, LoginDialogListener action 2, dismisses it and focuses the
                        // password field.
                        if (!LoginActivity.PASSWORD_PATTERN.matcher(password).find()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getString(R.string.msg_invalid_password))
                                    .setMessage(activity.getString(R.string.msg_password_regex))
                                    .setPositiveButton(activity.getString(R.string.ok),
                                            new LoginDialogListener(activity, 2)
                                    );
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            return;
                        }

                        else if (passwordConfirm.length() < 1) {
                            String msg = activity.getResources().getString(R.string.msg_empty_password2);
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else if (!password.equals(passwordConfirm)) {
                            String msg = activity.getResources().getString(R.string.msg_password_do_not_match);
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // When the device language is Korean, sign-up first opens the terms screen for
                    // a result with request code 1. Other languages sign up at once.
                    if (activity.mIsSignUp) {
                        if (Locale.getDefault().getLanguage().equals("ko")) {
                            Intent termsIntent = new Intent(activity.getApplicationContext(), LoginTermsActivity.class);
                            activity.startActivityForResult(termsIntent, 1);
                        }
                        else {
                            // Only this sign-up path lowercases the email; sign-in sends it
                            // trimmed but otherwise as typed.
                            activity.signUp(email.toLowerCase(), password);
                        }
                    }
                    else {
                        // sign in with email and password
                        activity.mLoginButton.setEnabled(false);
                        MultiModeDialog dialog = new MultiModeDialog((Context) activity);
                        dialog.show();

                        App app = TravelDbUtils.realmApp;
                        Credentials credentials = Credentials.emailPassword(email, password);
                        // A new reference for each attempt; the callback fills it on success.
                        AtomicReference userRef = new AtomicReference();
                        App.Callback<User> callback = new LoginAuthCallback(activity, app, userRef, password, email, dialog, 1);
                        app.loginAsync(credentials, callback);
                    }
                }
            }
            case 2 -> {
                // Switching from sign-in to sign-up is blocked while mUnavailableSignup is set,
                // and an update prompt appears with Update (action 1) and Cancel (action 0)
                // instead. Switching back from sign-up is never blocked.
                if (!activity.mIsSignUp && activity.mUnavailableSignup) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getString(R.string.title_update_required))
                            .setMessage(activity.getString(R.string.msg_unavailable_signup))
                            .setPositiveButton(activity.getString(R.string.btn_update),
                                    new LoginDialogListener(activity, 1)
                            )
                            .setNegativeButton(activity.getString(R.string.cancel),
                                    new LoginDialogListener(activity, 0)
                            );
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return;
                }
                activity.setSignUpMode(!activity.mIsSignUp);
            }
            default -> {
                new MultiModeDialog(activity).show();
            }
        }
    }
}
