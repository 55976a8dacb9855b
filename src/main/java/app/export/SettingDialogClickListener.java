/*
 * Handles buttons in the settings screen's dialogs by kind. Kind 0 does nothing, and kind 1 opens
 * StoreActivity. Kind 2 dismisses the dialog and logs out the realm app's current user. Any other
 * kind only dismisses.
 */
package app.export;

import android.content.DialogInterface;
import android.content.Intent;

import app.shape.TravelDbUtils;
import app.travel.ui.ActivityRef;

import com.selnoren.exnote.travel.SettingActivity;
import com.selnoren.exnote.travel.StoreActivity;

import io.realm.mongodb.User;

public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final SettingActivity activity;

  public SettingDialogClickListener(SettingActivity settingActivity, int kind) {
    this.kind = kind;
    this.activity = settingActivity;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    SettingActivity settingActivity = this.activity;
    switch (kind) {
      case 0:
        // Kinds 0 and 1 make no dismiss call of their own.
        break;
      case 1:
        settingActivity.startActivity(new Intent(settingActivity.getApplicationContext(), StoreActivity.class));
        break;
      case 2:
        dialogInterface.dismiss();
        User user = TravelDbUtils.realmApp.currentUser();
        // With no current user, the dialog is still dismissed but nothing else happens.
        if (user != null) {
          ActivityRef callback = new ActivityRef(settingActivity, 20);
          // Logout runs through user.logOutAsync. ActivityRef kind 20 receives
          // the outcome.
          user.logOutAsync(callback);
          return;
        }
        return;
      default:
        dialogInterface.dismiss();
        return;
    }
  }
}
