package app.export;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.selnoren.exnote.travel.TravelProfileActivity;

import app.model.CoverPhoto;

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
                CoverPhoto photo = activity.mTravel.coverPhoto;
                if (photo == null) {
                    return;
                }
                try {
                    String imagePath = photo.getCaption();
                    String filePath = com.bumptech.glide.f_2.J(activity, imagePath);
                    if (imagePath != null) {
                        File file = new File(filePath);
                        file.delete();
                    }
                } catch (Exception e) {
                    // do nothing
                } finally {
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
                if (activity.mTravel != null) {
                    activity.mTravel.g();
                }
                Intent intent = new Intent();
                intent.putExtra("delete_travelId", activity.mTravelId);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }


}
