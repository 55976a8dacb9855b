/*
 * Handles the photo viewer's buttons by kind. Kind 0 closes the viewer, and kind 1 shares the
 * shown photo as a JPEG through a chooser. Any other kind opens a confirmation dialog whose
 * buttons are PhotoDeleteClickListener instances tied back to this listener. Sharing wraps the
 * file at photoPath in a FileProvider content URI so that other apps can read it.
 */
package app.export;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.selnoren.exnote.travel.PhotoViewerActivity;
import com.selnoren.exnote.travel.R;

import java.io.File;
import java.util.Iterator;

public final class PhotoViewerClickListener implements View.OnClickListener {
  public final int kind;
  public final PhotoViewerActivity activity;

  public PhotoViewerClickListener(PhotoViewerActivity photoViewerActivity, int kind) {
    this.kind = kind;
    this.activity = photoViewerActivity;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    PhotoViewerActivity photoViewerActivity = this.activity;
    switch (kind) {
      case 0:
        photoViewerActivity.finish();
        return;
      case 1:
        // The authority string must match a FileProvider the app declares, and photoPath must lie
        // under its configured paths; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(photoViewerActivity, "com.selnoren.exnote.travel.fileprovider", new File(photoViewerActivity.photoPath));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/jpeg");
        // The chooser is what gets resolved and started below. Permissions are granted per package
        // rather than through flags on the intent.
        Intent createChooser = Intent.createChooser(intent, photoViewerActivity.getResources().getText(R.string.send_to));
        // Every matching app gets read plus write URI permission, so the chosen receiver can open
        // the content URI.
        Iterator<ResolveInfo> it = photoViewerActivity.getPackageManager().queryIntentActivities(createChooser, PackageManager.MATCH_DEFAULT_ONLY).iterator();
        while (it.hasNext()) {
          photoViewerActivity.grantUriPermission(it.next().activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        photoViewerActivity.startActivity(createChooser);
        return;
      default:
        AlertDialog.Builder builder = new AlertDialog.Builder(photoViewerActivity);
        // The positive button uses kind 1 and the negative button kind 0, matching
        // PhotoDeleteClickListener's finish and cancel branches.
        builder.setTitle(photoViewerActivity.getString(R.string.delete_photo)).setMessage(photoViewerActivity.getString(R.string.msg_confirm_delete_photo)).setPositiveButton(photoViewerActivity.getString(R.string.ok), new PhotoDeleteClickListener(this, 1)).setNegativeButton(photoViewerActivity.getString(R.string.cancel), new PhotoDeleteClickListener(this, 0));
        builder.create().show();
        return;
    }
  }
}
