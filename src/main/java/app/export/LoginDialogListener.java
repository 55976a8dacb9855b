/*
 * Dialog button handler for the login screen, switching on an action fixed at construction. The
 * actions cancel the dialog, open the app's store listing, return focus to the password field, or
 * finish login with a welcome toast.
 */
package app.export;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selnoren.exnote.travel.LoginActivity;
import com.selnoren.exnote.travel.R;

public final class LoginDialogListener implements DialogInterface.OnClickListener {

    public final LoginActivity activity;
    public final int action;

    public LoginDialogListener(LoginActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0 -> dialog.cancel();
            case 1 -> {
                // Tries the market: scheme first. If no installed activity resolves it, the same
                // listing opens over https instead.
                final Uri uri = Uri.parse("market://details?id=com.selnoren.exnote.travel");
                final Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                if (myAppLinkToMarket.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(myAppLinkToMarket);
                } else {
                    activity.startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.selnoren.exnote.travel")));
                }
                // Dismissal comes after the intent is started, in both branches.
                dialog.dismiss();
            }
            case 2 -> {
                dialog.dismiss();
                activity.mPasswordEdit.requestFocus();
            }
            case 3 -> {
                Toast.makeText(activity, activity.getString(R.string.msg_welcome), Toast.LENGTH_SHORT).show();
                // Action 3 passes false as the first flag, and any other action above 2 passes
                // true; both pass true as the second flag.
                activity.finishLogin(false, true);
            }
            default -> {
                Toast.makeText(activity, activity.getString(R.string.msg_welcome), Toast.LENGTH_SHORT).show();
                activity.finishLogin(true, true);
            }
        }
    }
}
