/*
 * Runs when an image download task succeeds and loads the image at filePath into a view of the
 * activity that started it. The type decides which activity class the stored BaseActivity is cast
 * to and which view gets the image. Type 0 targets FolderActivity's cover image, type 1
 * TransactionDetailActivity's photo, and any other type TravelProfileActivity's cover image. The
 * success result object is ignored; only filePath is loaded.
 */
package app.export;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.selnoren.exnote.travel.FolderActivity;
import com.selnoren.exnote.travel.TransactionDetailActivity;
import com.selnoren.exnote.travel.TravelProfileActivity;

public final class ImageDownloadListener implements OnSuccessListener {
    public final int type;
    public final String filePath;
    public final app.base.BaseActivity activity;

    /**
     * The url is stored as filePath. If the type does not match the given activity's class, the
     * cast in loadImage throws ClassCastException.
     */
    public ImageDownloadListener(app.base.BaseActivity activity, String url, int type) {
        this.type = type;
        this.activity = activity;
        this.filePath = url;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (type) {
            case 0:
                loadImage();
                break;
            case 1:
            loadImage();
            break;
            default:
                // Only types other than 0 and 1 print this line; every branch still loads the
                // image.
                System.out.println("FILE DOWNLOAD SUCCESS");
                loadImage();
            break;
        }
    }

    public final void loadImage() {
        String url = filePath;
        switch (this.type) {
            case 0:
                // Show the downloaded folder cover image
            FolderActivity folderActivity = (FolderActivity)this.activity;
            // Glide scales the image to fill the view, crops the overflow, and cross-fades it over
            // the image already shown.
            Glide.with(folderActivity).load(url).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade()).into(folderActivity.coverImage);
            break;
            case 1:
                // Show the downloaded transaction photo
            TransactionDetailActivity detailActivity = (TransactionDetailActivity)this.activity;
            Glide.with(detailActivity).load(url).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade()).into(detailActivity.photoImage);
            detailActivity.photoImage.invalidate();
            break;
            default:
                // Show the downloaded travel profile image
            TravelProfileActivity profileActivity = (TravelProfileActivity)this.activity;
            Glide.with(profileActivity).load(url).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade()).into(profileActivity.coverImage);
            break;
        }
    }
}
