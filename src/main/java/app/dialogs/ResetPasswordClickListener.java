/*
 * Handles clicks on MultiModeDialog's password-reset form. Action 0 sends a reset email for the
 * address typed into dlg.view, and any other action closes the dialog. An empty address puts focus
 * back on the field and shows a message. Otherwise a second MultiModeDialog is shown as a busy
 * indicator while the Realm App's email/password client sends the request; the callback closes it
 * and reports success or failure.
 */
package app.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selnoren.exnote.travel.R;

import io.realm.mongodb.App;
import io.realm.mongodb.EmailPasswordAuth;

import app.shape.TravelDbUtils;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final MultiModeDialog dialog;
    public final int action;

    public ResetPasswordClickListener(MultiModeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MultiModeDialog dlg = this.dialog;
        switch (this.action) {
            case 0: {
                // dlg.view must be the EditText and dlg.host an Activity; both are cast without
                // checks.
                String email = ((EditText) dlg.view).getText().toString().trim();
                // The address is trimmed first, so a blank one counts as empty. No other format
                // check is made.
                if (TextUtils.isEmpty(email)) {
                    ((EditText) dlg.view).requestFocus();
                    Activity activity = (Activity) dlg.host;
                    String msg = activity.getString(R.string.msg_invalid_email);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                } else {
                    MultiModeDialog loadingDialog = new MultiModeDialog((Activity) dlg.host);
                    loadingDialog.show();
                    // Reads the field again, trimmed the same way, which gives the same value as
                    // email.
                    String trimmedEmail = ((EditText) dlg.view).getText().toString().trim();
                    EmailPasswordAuth client = TravelDbUtils.realmApp.getEmailPassword();
                    // The form dialog stays open after sending; the callback dismisses only the
                    // busy dialog.
                    App.Callback<Void> callback = result -> {
                        loadingDialog.dismiss();
                        int msgId = result.isSuccess() ? R.string.msg_reset_password_email_sent : R.string.msg_reset_password_email_failed;
                        Toast.makeText(dlg.getContext(), msgId, Toast.LENGTH_SHORT).show();
                    };
                    client.sendResetPasswordEmailAsync(trimmedEmail, callback);
                }
                break;
            }
            default:
                dlg.dismiss();
                break;
        }
    }
}
