package app.travel.ui;

import android.widget.Toast;

import com.selnoren.exnote.travel.MainActivity;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.SettingActivity;

import app.backup.ResultCallback;
import app.dialogs.MultiModeDialog;
import app.export.MainDialogListener;
import io.realm.mongodb.App;
import io.realm.mongodb.User;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * One callback for several screens, chosen by kind: 19 is the main screen's log-out result, 20 the
 * settings screen's, 22 the
 * result of the backup made after a migration, 23 the open handler that a migration reports to, 24
 * the main screen's user-profile dialog. owner is the screen or handler the kind belongs to.
 */
public final class ActivityRef implements App.Callback<User>, ResultCallback {
    public final Object owner;
    public final int kind;

    public ActivityRef(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The profile dialog's buttons: 1 sends a password-reset mail, 2 asks before logging out.
     */
    public final void onDialogAction(MultiModeDialog dialog, int action) {
        MainActivity activity = (MainActivity) this.owner;
        dialog.dismiss();
        if (action == 1) {
            new MultiModeDialog(activity).show();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.msg_confirm_logout)
                    .setNegativeButton(R.string.cancel, new MainDialogListener(activity, 1))
                    .setPositiveButton(R.string.logout, new MainDialogListener(activity, 2))
                    .show();
        }
    }

    @Override
    public final void onResult(App.Result<User> result) {
        if (this.kind == 20) {
            // The settings screen shows the logged-out state; the main screen reopens its Realm on return.
            ((SettingActivity) this.owner).refresh();
            return;
        }
        MainActivity activity = (MainActivity) this.owner;
        if (!result.isSuccess()) {
            Toast.makeText(activity, result.getError().toString(), Toast.LENGTH_SHORT).show();
        }
        activity.refresh(true, false);
    }

    @Override
    public final void onResult(boolean success, String message, int current, int total, ArrayList items, Exception error) {
        System.out.println("migration backup : " + success + " " + message);
    }
}
