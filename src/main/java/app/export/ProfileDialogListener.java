/*
 * Dialog button handler for the travel profile screen, chosen by a mode fixed at construction.
 * Mode 1 removes the temporary cover photo, mode 3 dismisses the dialog, and modes 0 and 2 do
 * nothing. Any other mode deletes the whole travel and finishes the screen with its id as the
 * result.
 */
package app.export;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.selnoren.exnote.travel.TravelProfileActivity;

import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.model.Photo;

import app.shape.TravelDbUtils;

import java.io.File;

public final class ProfileDialogListener implements DialogInterface.OnClickListener {

    public final TravelProfileActivity activity;
    public final int mode;

    public ProfileDialogListener(TravelProfileActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> {
            }
            case 1 -> {
                Photo photo = activity.travel.getTempCoverPhoto();
                // Without a temporary cover photo, nothing is deleted or refreshed.
                if (photo == null) {
                    return;
                }
                // File errors are caught and ignored. The finally block still deletes the photo
                // record and refreshes the cover and views, even when the file could not be
                // removed.
                try {
                    String imagePath = photo.getLocalPath();
                    String filePath = Common.getPhotoFilePath(activity, imagePath);
                    // The file is deleted only when the photo has a local path.
                    if (imagePath != null) {
                        File file = new File(filePath);
                        file.delete();
                    }
                } catch (Exception e) {
                    // do nothing
                } finally {
                    TravelDbUtils.deletePhotoRecord(activity.realm, photo);
                    activity.loadCoverPhoto();
                    activity.updateViews();
                }
            }
            case 2 -> {
            }
            case 3 -> {
                dialog.dismiss();
            }
            default -> {
                if (activity.travel != null) {
                    // Listeners are removed before the cascade delete, so none of them run for the
                    // deleted travel.
                    activity.travel.removeAllChangeListeners();
                    TravelDbUtils.deleteTravelCascade(activity.realm, activity.travel);
                }
                Intent intent = new Intent();
                // mTravelId goes back under delete_travelId with RESULT_OK, whether or not a
                // travel object was loaded.
                intent.putExtra("delete_travelId", activity.mTravelId);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }


}
