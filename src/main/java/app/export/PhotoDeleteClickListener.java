/*
 * Handles the two buttons of the photo delete confirmation built by PhotoViewerClickListener. Kind
 * 0 cancels the dialog, and any other kind ends the viewer activity with a delete request for its
 * caller.
 */
package app.export;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class PhotoDeleteClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  /**
   * Gives access to the viewer's activity, which receives the result and is then finished.
   */
  public final PhotoViewerClickListener viewer;

  public PhotoDeleteClickListener(PhotoViewerClickListener photoViewerClickListener, int kind) {
    this.kind = kind;
    this.viewer = photoViewerClickListener;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.kind) {
      case 0:
        dialogInterface.cancel();
        return;
      default:
        // No file is deleted here. The caller gets RESULT_OK with need_delete_photo and does the
        // deletion itself.
        Intent intent = new Intent();
        intent.putExtra("need_delete_photo", true);
        PhotoViewerClickListener photoViewerClickListener = this.viewer;
        photoViewerClickListener.activity.setResult(Activity.RESULT_OK, intent);
        photoViewerClickListener.activity.finish();
        return;
    }
  }
}
