/*
 * Dialog button handler for the main screen: mode 0 hides the keyboard, mode 1 cancels the dialog,
 * and any other mode starts an asynchronous logout of the current Realm user.
 */
package app.export;

import android.content.DialogInterface;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.MainActivity;

import app.shape.TravelDbUtils;

import app.travel.ui.ActivityRef;

import io.realm.mongodb.User;

public final class MainDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final int mode;

    public MainDialogListener(MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> {
                Common.hideKeyboard(activity);
            }
            case 1 -> {
                dialog.cancel();
            }
            default -> {
                // With no logged-in user the logout is skipped, but the dialog is still dismissed.
                // Otherwise an ActivityRef built with 19 receives the logout result.
                User user = TravelDbUtils.realmApp.currentUser();
                if (user != null) {
                    ActivityRef logoutCallback = new ActivityRef(activity, 19);
                    user.logOutAsync(logoutCallback);
                }
                dialog.dismiss();
            }
        }
    }
}
