package app.export;

import android.content.DialogInterface;

import com.selnoren.exnote.travel.MainActivity;

import app.auth2.UserRemovalTask;
import app.shape.TravelDbUtils;

import callback.ActivityCallback;

import io.realm.internal.Util;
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
                com.bumptech.glide.f_2.P(activity);
            }
            case 1 -> {
                dialog.cancel();
            }
            default -> {
                User user = TravelDbUtils.realmApp.a();
                if (user != null) {
                    ActivityCallback onSessionUpdate = new ActivityCallback(activity, 19);
                    Util.b("Asynchronous log out is only possible from looper threads.");
                    new UserRemovalTask(user, io.realm.mongodb.a_2.g, onSessionUpdate).start();
                }
                dialog.dismiss();
            }
        }
    }
}
