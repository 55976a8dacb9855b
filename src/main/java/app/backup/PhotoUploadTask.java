/*
 * Uploads to Firebase Storage every Realm photo whose url is null, under a path keyed by the
 * signed-in user's id. onPreExecute runs on the main thread: it cancels the run when pendingPaths
 * is already non-empty or a user or the shared Realm is missing, otherwise copies the photos into
 * a list, sets each temporary path, and shows a progress dialog for more than ten photos.
 * doInBackground walks that list, shrinking large files and starting uploads while limiting how
 * many are pending; the failure listener frees a path on failure, and success goes to
 * TaskResultListener. publish lets other classes drive onProgressUpdate.
 */
package app.backup;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.R;

import app.dialogs.ImportProgressDialog;

import app.travel.ui.TaskResultListener;

import com.selnoren.exnote.travel.model.Photo;

import app.shape.TravelDbUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.mongodb.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PhotoUploadTask extends AsyncTask {
   public static final int STATUS_IDLE = 0;
   /**
    * Remote paths that are queued or uploading. Its size limits how many uploads run at once. The
    * upload loop reads it while the upload listeners remove from it on the main thread.
    */
   public List pendingPaths;
   /**
    * Set in onPreExecute when more than ten photos are queued.
    */
   public boolean showDialog;
   public int totalCount;
   /**
    * Reset to 0 in onPreExecute and shown by onProgressUpdate; nothing in this class increments
    * it.
    */
   public int uploadedCount;
   public Realm realm;
   public String userId;
   public ArrayList<Photo> photos;
   public ImportProgressDialog progressDialog;
   public final Activity activity;

   public PhotoUploadTask(Activity activity) {
      this.activity = activity;
   }

   /**
    * publishProgress is protected in AsyncTask, so this static wrapper lets other classes trigger
    * onProgressUpdate on the main thread.
    */
   public static void publish(PhotoUploadTask task, Object[] values) {
      task.publishProgress(values);
   }

   @Override
   public final Object doInBackground(Object[] params) {
      System.out.println("[START UPLOAD PHOTOS] count : " + this.photos.size());
      for (Photo photo : this.photos) {
         // Checked before each photo, so cancelling stops new uploads but leaves already started
         // ones running.
         if (this.isCancelled()) {
            break;
         }

         // Keep at most five uploads in flight.
         while(this.pendingPaths.size() > 5) {
            try {
               Thread.sleep(200L);
            } catch (InterruptedException e) {
               // An interrupt, as from cancel(true), is printed and the wait continues.
               e.printStackTrace();
            }
         }

         String storageName = photo.getTempLocalPath();
         String localPath = Common.getPhotoFilePath(this.activity, storageName);
         File file = new File(localPath);
         Uri uri = Uri.fromFile(file);
         // Integer division rounds down: 409,600 bytes gives exactly 400 and is not resized, while
         // 410,624 bytes gives 401 and is.
         long sizeKb = file.length() / 1024L;
         // Photos larger than 400 KB are shrunk before upload.
         if (sizeKb > 400L) {
            Common.resizePhoto(uri, file.getName().contains("TPCover"));
         }

         // For example, user "u1" and temporary path "a.jpg" give "photos/u1/a.jpg".
         String remotePath = "photos/" + this.userId + "/" + photo.getTempLocalPath();
         StorageReference reference = FirebaseStorage.getInstance().getReference().child(remotePath);
         UploadTask uploadTask = reference.putFile(uri);

         // The path is added after putFile starts the upload but before the listeners are
         // attached; listeners added to an already finished task still fire, so the path is still
         // removed.
         this.pendingPaths.add(remotePath);
         UploadFailureListener failureListener = new UploadFailureListener(this, remotePath);
         uploadTask.addOnFailureListener(failureListener);
         TaskResultListener resultListener = new TaskResultListener(this, remotePath, photo, 2);
         uploadTask.addOnSuccessListener(resultListener);
      }

      return null;
   }

   @Override
   public final void onPostExecute(Object result) {
      super.onPostExecute(result);
      Dialog dialog = this.progressDialog;
      if (dialog != null) {
         dialog.dismiss();
      }
   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      boolean skip = false;
      // A pendingPaths that is already non-empty before execution makes this run skip.
      if (this.pendingPaths != null && this.pendingPaths.size() > 0) {
         skip = true;
      }

      // Both a Realm app user with a non-empty id and a signed-in Firebase user are needed;
      // missing either skips the run.
      User user = TravelDbUtils.realmApp.currentUser();
      this.userId = user != null ? user.getId() : null;
      if (TextUtils.isEmpty(this.userId)) {
         skip = true;
      }

      if (FirebaseAuth.getInstance().getCurrentUser() == null) {
         skip = true;
      }

      this.realm = Common.realm;
      if (this.realm != null && !skip) {
         if (this.pendingPaths == null) {
            // Synchronized because doInBackground reads the list on its worker thread while the
            // listeners remove from it on the main thread.
            this.pendingPaths = Collections.synchronizedList(new ArrayList<>());
         }

         this.totalCount = 0;
         this.uploadedCount = 0;
         RealmQuery query = this.realm.where(Photo.class);
         // Only photos whose url is null are queued.
         query.isNull("url");
         RealmResults results = query.findAll();
         this.photos = new ArrayList<>();
         this.photos.addAll(results);
         this.totalCount = this.photos.size();
         for (Photo photo : this.photos) {
            // Each photo's local path becomes its storage name before upload.
            photo.setTempLocalPath(photo.getLocalPath());
         }

         // For example, 10 photos show no dialog and 11 do; since totalCount is then above 10, the
         // later check for more than 0 always holds.
         if (this.totalCount > 10) {
            this.showDialog = true;
         }

         if (this.showDialog && this.totalCount > 0) {
            ImportProgressDialog dialog = new ImportProgressDialog(this.activity);
            dialog.setContentView(R.layout.dialog_progress);
            // Not cancelable, so the user cannot dismiss it while uploads are being started.
            dialog.setCancelable(false);
            LinearLayout counterLayout = dialog.findViewById(R.id.layoutCounter);
            TextView messageView = dialog.findViewById(R.id.txtvMessage);
            dialog.totalView = dialog.findViewById(R.id.txtvTotalCount);
            dialog.countView = dialog.findViewById(R.id.txtvProgressValue);
            dialog.percentView = dialog.findViewById(R.id.txtvPercent);
            dialog.progressBar = dialog.findViewById(R.id.progressBar);
            this.progressDialog = dialog;
            dialog.total = this.totalCount;
            dialog.updateProgress(0);
            this.progressDialog.show();
         }
      } else {
         // Cancelling before execution means doInBackground never starts any upload, and AsyncTask
         // calls onCancelled instead of onPostExecute.
         this.cancel(true);
      }
   }

   @Override
   public final void onProgressUpdate(Object[] values) {
      super.onProgressUpdate(values);
      ImportProgressDialog dialog = this.progressDialog;
      if (dialog != null) {
         // The values passed in are ignored; the dialog is redrawn from uploadedCount.
         dialog.updateProgress(this.uploadedCount);
      }
   }
}
