package app.backup;

import com.google.android.gms.tasks.OnFailureListener;

public final class UploadFailureListener implements OnFailureListener {
   public final PhotoUploadTask owner;
   public final String path;

   public UploadFailureListener(PhotoUploadTask owner, String path) {
      this.owner = owner;
      this.path = path;
   }

   @Override
   public final void onFailure(Exception e) {
      // Removing the path frees a slot in the upload loop's wait on pendingPaths.
      this.owner.pendingPaths.remove(this.path);
   }
}
