package app.export;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.selnoren.exnote.travel.FolderActivity;
import com.selnoren.exnote.travel.TransactionDetailActivity;
import com.selnoren.exnote.travel.TravelProfileActivity;

public final class ImageDownloadListener implements OnSuccessListener {
    public final int type;
    public final String filePath;
    public final app.base.BaseActivity t;

    public ImageDownloadListener(app.base.BaseActivity baseActivity, String url, int t1) {
        this.type = t1;
        this.t = baseActivity;
        this.filePath = url;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (type) {
            case 0:
                FileDownloadTask.TaskSnapshot folderSnapshot = (FileDownloadTask.TaskSnapshot)o;
                loadImage();
                break;
            case 1:
            FileDownloadTask.TaskSnapshot detailSnapshot = (FileDownloadTask.TaskSnapshot)o;
            loadImage();
            break;
            default:
                FileDownloadTask.TaskSnapshot profileSnapshot = (FileDownloadTask.TaskSnapshot)o;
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
            FolderActivity fa = (FolderActivity)this.t;
            Glide.with(fa).load(url).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade()).into(fa.coverImage);
            break;
            case 1:
                // Show the downloaded transaction photo
            TransactionDetailActivity d = (TransactionDetailActivity)this.t;
            Glide.with(d).load(url).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade()).into(d.photoImage);
            d.photoImage.invalidate();
            break;
            default:
                // Show the downloaded travel profile image
            TravelProfileActivity tpa = (TravelProfileActivity)this.t;
            Glide.with(tpa).load(url).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade()).into(tpa.coverImage);
            break;
        }
    }
}
