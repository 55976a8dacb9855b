/*
 * Dispatches clicks on the main screen by an action code fixed at construction. Codes 0 to 3 open
 * login, a dialog for a logged-in user, the store or settings, and any other code switches tab
 * using the clicked button's tag.
 */
package app.export;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.dialogs.MultiModeDialog;
import app.shape.TravelDbUtils;

import app.travel.ui.ActivityRef;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.LoginActivity;
import com.selnoren.exnote.travel.MainActivity;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.SettingActivity;
import com.selnoren.exnote.travel.StoreActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * Fixed per instance and chooses one branch of onClick, so one listener class serves several
     * buttons.
     */
    public final int action;

    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Request code 1 keeps the login result apart from the settings result, which uses
                // 2.
                this.activity.startActivityForResult(new Intent(this.activity.getApplicationContext(), LoginActivity.class), 1);
                return;
            case 1:
                // The dialog opens only when someone is logged in; otherwise the click does
                // nothing.
                if (TravelDbUtils.realmApp.currentUser() != null) {
                    new MultiModeDialog(this.activity, new ActivityRef(this.activity, 24)).show();
                    return;
                }
                return;
            case 2:
                // A user who already has the pro upgrade gets a short notice instead of the store.
                if (Common.isProUpgrade(this.activity)) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.msg_already_using_pro), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    this.activity.startActivity(new Intent(this.activity, StoreActivity.class));
                    return;
                }
            case 3:
                this.activity.startActivityForResult(new Intent(this.activity.getApplicationContext(), SettingActivity.class), 2);
                return;
            default:
                // Used for any code other than 0 to 3. The view must be an ImageButton whose tag
                // is an Integer tab index, or a cast throws ClassCastException; a null tag throws
                // NullPointerException.
                this.activity.selectTab(((Integer) ((ImageButton) view).getTag()).intValue());
                return;
        }
    }
}
