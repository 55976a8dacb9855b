/*
 * Dispatches a button press in the backup and restore dialogs according to the kind set at
 * construction. Kinds 0 and 1 start a BackupTask in modes 3 and 11. Kind 2 starts mode 10 after
 * closing the shared realm. Kind 3 cancels the dialog, and kind 4 opens this app's page in system
 * settings. Each task reports its outcome to a BackupRestoreTaskListener bound to the same
 * activity.
 */
package app.export;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.backup.BackupTask;

import com.selnoren.exnote.travel.BackupRestoreActivity;

public final class BackupRestoreClickListener implements DialogInterface.OnClickListener {
  /**
   * Selects the branch in onClick. Any value outside 0 to 4 falls to default, and the click then
   * does nothing.
   */
  public final int kind;
  public final BackupRestoreActivity activity;

  public BackupRestoreClickListener(BackupRestoreActivity backupRestoreActivity, int kind) {
    this.kind = kind;
    this.activity = backupRestoreActivity;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    BackupRestoreActivity backupRestoreActivity = this.activity;
    switch (kind) {
      case 0:
        BackupTask backupTask = new BackupTask(backupRestoreActivity, 3, new BackupRestoreTaskListener(backupRestoreActivity, 1));
        // The task's userId is cleared before execute. Modes 3 and 11 both report to listener kind
        // 1, which toasts and refreshes on success but shows no result text.
        backupTask.userId = null;
        backupTask.execute(new Void[0]);
        return;
      case 1:
        BackupTask restoreTask = new BackupTask(backupRestoreActivity, 11, new BackupRestoreTaskListener(backupRestoreActivity, 1));
        restoreTask.userId = null;
        restoreTask.execute(new Void[0]);
        return;
      case 2:
        // restoreStarted is set before mode 10 starts. The realm held in Common.realm is closed
        // first when it is present and isClosed() is false.
        backupRestoreActivity.restoreStarted = true;
        io.realm.Realm realm = com.selnoren.exnote.travel.Common.realm;
        if (realm != null && !realm.isClosed()) {
          realm.close();
        }
        // Listener kind 2 refreshes on success and also passes the result string to
        // showBackupResult, unlike the kind 1 listener used by cases 0 and 1.
        new BackupTask(backupRestoreActivity, 10, new BackupRestoreTaskListener(backupRestoreActivity, 2)).execute(new Void[0]);
        return;
      case 3:
        dialogInterface.cancel();
        return;
      case 4:
        try {
          // The "package:" URI points the settings intent at this app's own details page. If no
          // activity resolves it, the catch opens the general application list instead.
          backupRestoreActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + backupRestoreActivity.getPackageName())));
          return;
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
          backupRestoreActivity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
          return;
        }
      default:
        return;
    }
  }
}
