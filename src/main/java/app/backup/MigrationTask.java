/*
 * Runs a migration between the default and the synced Realm databases on a worker thread while a
 * progress dialog is shown. onPreExecute shows the dialog and clears the success flag,
 * doInBackground opens both Realms, migrates and closes them, and onPostExecute dismisses the
 * dialogs, starts a backup and shows a welcome toast on success, then refreshes the main activity.
 */
package app.backup;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selnoren.exnote.travel.MainActivity;
import com.selnoren.exnote.travel.R;

import android.widget.Toast;

import app.export.RealmOpenHandler;

import com.selnoren.exnote.travel.object.Migrate;

import app.shape.TravelDbUtils;

import app.travel.ui.ActivityRef;

import io.realm.Realm;

public final class MigrationTask extends AsyncTask {
   public boolean migrated;
   public final int taskType;
   public final ActivityRef callback;
   public final ProgressDialog progressDialog;

   public MigrationTask(MainActivity activity, ActivityRef callback) {
      // taskType is fixed at 2 by this constructor, so doInBackground always runs the migration.
      this.taskType = 2;
      this.callback = callback;
      this.progressDialog = new ProgressDialog(activity);
      this.progressDialog.setTitle(activity.getString(R.string.migrating));
   }

   @Override
   public final Object doInBackground(Object[] params) {
      if (this.taskType == 2) {
         // Both Realm instances are opened and closed on this worker thread, since a Realm
         // instance belongs to the thread that opened it.
         Realm localRealm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
         Realm syncRealm = Realm.getInstance(TravelDbUtils.getSyncRealmConfig());
         this.migrated = new Migrate().migrateWithRealm(localRealm, syncRealm, true);
         localRealm.close();
         syncRealm.close();
      }
      return null;
   }

   @Override
   public final void onPostExecute(Object result) {
      super.onPostExecute(result);
      this.progressDialog.dismiss();
      // On success a backup task is started and a welcome alert is shown. callback.owner must be
      // a RealmOpenHandler.
      if (this.migrated) {
         new BackupTask(((RealmOpenHandler)callback.owner).activity, 4, new ActivityRef(callback, 22)).execute();
         Context context = ((RealmOpenHandler)callback.owner).activity;
         Toast.makeText(context, context.getString(R.string.msg_welcome), Toast.LENGTH_SHORT).show();
      }

      ((RealmOpenHandler)callback.owner).loadingDialog.dismiss();
      // The refresh runs whether or not the migration succeeded.
      MainActivity activity = ((RealmOpenHandler)callback.owner).activity;
      activity.refresh(false, false);
   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      this.progressDialog.show();
      // Resetting before the background work means a run that does not migrate leaves the flag
      // false, so no backup starts.
      this.migrated = false;
   }
}
