package app.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selnoren.exnote.travel.R;

import io.realm.internal.Util;

import app.alerts.Alerts;
import app.auth.AuthClient;
import app.auth2.AuthTask;
import app.callback.ResetCallback;
import app.shape.TravelDbUtils;

/**
 * Action 0 sends a password-reset email to the entered address, and any other action dismisses the
 * dialog.
 */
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
                String email = ((EditText) dlg.view).getText().toString().trim();
                // Only emptiness after trimming is checked here. An empty field gets focus and an
                // alert, and the dialog stays open.
                if (TextUtils.isEmpty(email)) {
                    ((EditText) dlg.view).requestFocus();
                    Activity activity = (Activity) dlg.host;
                    String msg = activity.getString(R.string.msg_invalid_email);
                    Alerts.createDialog(activity, msg).show();
                } else {
                    // A second dialog is shown while the request runs, and both dialogs are handed
                    // to the callback.
                    MultiModeDialog dlg1 = new MultiModeDialog((Activity) dlg.host);
                    dlg1.show();
                    String trimmedEmail = ((EditText) dlg.view).getText().toString().trim();
                    AuthClient client = TravelDbUtils.realmApp.authClient;
                    ResetCallback callback = new ResetCallback(8, dlg, dlg1);
                    // This throws unless it runs on a looper thread. onClick runs on the UI
                    // thread, so the call must not be moved off it.
                    Util.checkLooperThread("Asynchronous sending the reset password email is only possible from looper threads.");
                    new AuthTask(client, io.realm.mongodb.a_2.g, callback, trimmedEmail, 1).start();
                }
                break;
            }
            default:
                dlg.dismiss();
                break;
        }
    }
}
