package com.selnoren.exnote.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;

import app.base.BaseActivity;
import app.dialogs.MultiModeDialog;
import app.export.LoginClickListener;
import app.export.LoginRegisterCallback;
import app.export.SignupCompleteListener;
import app.shape.TravelDbUtils;

import java.util.regex.Pattern;

/**
 * Log in to the account with email and password, or make one (sign-up logs in at once). Once
 * logged in it returns RESULT_OK with "import_records": move the local records into the account.
 */
public class LoginActivity extends BaseActivity {

    public static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** At least 8 characters, with a letter and a digit. */
    public static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9]).{8,}$");

    public EditText mEmailEdit;
    public EditText mPasswordEdit;
    public EditText mPasswordConfirmEdit;
    public Button mLoginButton;
    public Context mContext;
    public boolean mIsSignUp;
    /** Set from the remote flag: this version may no longer sign up. */
    public boolean mUnavailableSignup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        mEmailEdit = findViewById(R.id.etxtEmail);
        mPasswordEdit = findViewById(R.id.etxtPassword);
        mPasswordConfirmEdit = findViewById(R.id.etxtPasswordConfirm);
        mLoginButton = findViewById(R.id.btnLogin);
        mEmailEdit.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("saved_login_id", ""));

        findViewById(R.id.btnBack).setOnClickListener(new LoginClickListener(this, 0));
        mLoginButton.setOnClickListener(new LoginClickListener(this, 1));
        findViewById(R.id.btnSignUpMode).setOnClickListener(new LoginClickListener(this, 2));
        findViewById(R.id.btnForgotPassword).setOnClickListener(new LoginClickListener(this, 3));
        setSignUpMode(false);

        FirebaseFirestore.getInstance().collection("config").document("signup").get()
                .addOnCompleteListener(new SignupCompleteListener(this, 0));
    }

    /** The terms (request 1) were accepted: the sign-up goes on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            signUp(mEmailEdit.getText().toString().trim().toLowerCase(), mPasswordEdit.getText().toString().trim());
        }
    }

    /** Registers the account; LoginRegisterCallback then logs in with it. */
    public void signUp(String email, String password) {
        mLoginButton.setEnabled(false);
        MultiModeDialog dialog = new MultiModeDialog((Context) this);
        dialog.show();
        TravelDbUtils.realmApp.getEmailPassword().registerUserAsync(email, password,
                new LoginRegisterCallback(this, password, email, TravelDbUtils.realmApp, dialog));
    }

    public void setSignUpMode(boolean signUp) {
        mIsSignUp = signUp;
        mPasswordConfirmEdit.setVisibility(signUp ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.txtvTitle)).setText(signUp ? R.string.sign_up : R.string.login);
        mLoginButton.setText(signUp ? R.string.sign_up : R.string.login);
        ((Button) findViewById(R.id.btnSignUpMode)).setText(signUp ? R.string.msg_have_account : R.string.msg_no_account);
        findViewById(R.id.btnForgotPassword).setVisibility(signUp ? View.GONE : View.VISIBLE);
    }

    /** Remembers the email for the next log-in and the password's bcrypt hash with the user id. */
    public void saveUserHash(String userId, String email, String hash) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("saved_login_id", email)
                .putString("saved_user_id", userId)
                .putString("saved_login_hash", hash)
                .apply();
    }

    /**
     * Returns to the main screen, which reopens the Realm; importRecords moves the local records
     * into the account. signedUp: the account was just made (only then are the local records
     * offered).
     */
    public void finishLogin(boolean importRecords, boolean signedUp) {
        Intent data = new Intent();
        data.putExtra("import_records", importRecords);
        setResult(RESULT_OK, data);
        finish();
    }
}
