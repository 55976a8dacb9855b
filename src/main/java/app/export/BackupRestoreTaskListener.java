/*
 * Reports the end of a backup task back to the backup and restore screen. Every kind shows a
 * success or failure toast. On failure, the exception's message replaces the generic failure text
 * when that message is non-empty. On success, kinds 0 and 2 refresh the screen and show the result
 * string, and kind 1 only refreshes. Any other kind returns RESULT_OK with a reload flag and
 * finishes the activity. The count, total and items arguments are not read.
 */
package app.export;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.backup.ResultCallback;

import com.selnoren.exnote.travel.BackupRestoreActivity;
import com.selnoren.exnote.travel.R;

import java.util.ArrayList;

public final class BackupRestoreTaskListener implements ResultCallback {
  public final int kind;
  public final BackupRestoreActivity activity;

  public BackupRestoreTaskListener(BackupRestoreActivity backupRestoreActivity, int kind) {
    this.kind = kind;
    this.activity = backupRestoreActivity;
  }

  @Override // app.backup.ResultCallback
  public final void onResult(boolean success, String result, int count, int total, ArrayList items, Exception exc) {
    BackupRestoreActivity backupRestoreActivity = this.activity;
    switch (kind) {
      case 0: {
        if (success) {
          Toast.makeText(backupRestoreActivity, backupRestoreActivity.getString(R.string.success), Toast.LENGTH_SHORT).show();
          backupRestoreActivity.refresh();
          BackupRestoreActivity.showBackupResult(backupRestoreActivity, result);
          return;
        }
        // The toast falls back to R.string.failure when exc is null or its message is null or
        // empty. For example, an exception whose message is "disk full" makes the toast show "disk
        // full" instead.
        String text = backupRestoreActivity.getString(R.string.failure);
        if (exc != null) {
          String message = exc.getMessage();
          if (!TextUtils.isEmpty(message)) {
            text = message;
          }
        }
        Toast.makeText(backupRestoreActivity, text, Toast.LENGTH_SHORT).show();
        return;
      }
      // BackupRestoreClickListener cases 0 and 1 use this kind. Success refreshes the screen but
      // shows no result dialog.
      case 1: {
        if (success) {
          Toast.makeText(backupRestoreActivity, backupRestoreActivity.getString(R.string.success), Toast.LENGTH_SHORT).show();
          backupRestoreActivity.refresh();
          return;
        }
        String text = backupRestoreActivity.getString(R.string.failure);
        if (exc != null) {
          String message = exc.getMessage();
          if (!TextUtils.isEmpty(message)) {
            text = message;
          }
        }
        Toast.makeText(backupRestoreActivity, text, Toast.LENGTH_SHORT).show();
        return;
      }
      // This kind pairs with the mode 10 task, which is started after the shared realm is closed.
      // Its success path matches kind 0.
      case 2: {
        if (success) {
          Toast.makeText(backupRestoreActivity, backupRestoreActivity.getString(R.string.success), Toast.LENGTH_SHORT).show();
          backupRestoreActivity.refresh();
          BackupRestoreActivity.showBackupResult(backupRestoreActivity, result);
          return;
        }
        String text = backupRestoreActivity.getString(R.string.failure);
        if (exc != null) {
          String message = exc.getMessage();
          if (!TextUtils.isEmpty(message)) {
            text = message;
          }
        }
        Toast.makeText(backupRestoreActivity, text, Toast.LENGTH_SHORT).show();
        return;
      }
      // Any other kind closes the screen with RESULT_OK and need_reload, so the caller reloads its
      // data.
      default: {
        if (success) {
          Toast.makeText(backupRestoreActivity, backupRestoreActivity.getString(R.string.success), Toast.LENGTH_SHORT).show();
          Intent intent = new Intent();
          intent.putExtra("need_reload", true);
          backupRestoreActivity.setResult(Activity.RESULT_OK, intent);
          backupRestoreActivity.finish();
          return;
        }
        // A failure leaves the activity open and sets no result, so the caller gets no reload
        // request.
        String text = backupRestoreActivity.getString(R.string.failure);
        if (exc != null) {
          String message = exc.getMessage();
          if (!TextUtils.isEmpty(message)) {
            text = message;
          }
        }
        Toast.makeText(backupRestoreActivity, text, Toast.LENGTH_SHORT).show();
        return;
      }
    }
  }
}
