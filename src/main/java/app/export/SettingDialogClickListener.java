package app.export;

import android.content.DialogInterface;
import android.content.Intent;

import app.shape.TravelDbUtils;
import app.auth2.UserRemovalTask;

import com.selnoren.exnote.travel.SettingActivity;
import com.selnoren.exnote.travel.StoreActivity;

import io.realm.internal.Util;
import io.realm.mongodb.User;

import logout.LogoutCallback;

/**
 * Kind 0 does nothing, 1 opens the store, 2 logs out the current user, and any other kind only
 * dismisses the dialog.
 */
public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final SettingActivity activity;

  public SettingDialogClickListener(SettingActivity settingActivity, int kind) {
    this.kind = kind;
    this.activity = settingActivity;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    int kind = this.kind;
    SettingActivity settingActivity = this.activity;
    switch (kind) {
      case 0:
        break;
      case 1:
        settingActivity.startActivity(new Intent(settingActivity.getApplicationContext(), StoreActivity.class));
        break;
      case 2:
        dialogInterface.dismiss();
        // With no current user, the dialog only closes.
        User user = TravelDbUtils.realmApp.a();
        if (user != null) {
          LogoutCallback callback = new LogoutCallback(settingActivity, 20);
          Util.b("Asynchronous log out is only possible from looper threads.");
          io.realm.mongodb.a_2 option = io.realm.mongodb.a_2.g;
          // Logout runs through UserRemovalTask with option a_2.g. LogoutCallback kind 20 receives
          // the outcome.
          new UserRemovalTask(user, option, callback).start();
          return;
        }
        return;
      default:
        dialogInterface.dismiss();
        return;
    }
  }
}
