package app.export;

import com.google.android.gms.tasks.OnSuccessListener;
import com.selnoren.exnote.travel.FolderActivity;
import com.selnoren.exnote.travel.TransactionDetailActivity;
import com.selnoren.exnote.travel.TravelProfileActivity;

public final class ImageDownloadListener implements OnSuccessListener {
    public final int type;
    public final String filePath;
    public final d.o_2 t;

    public ImageDownloadListener(d.o_2 baseActivity, String url, int t1) {
        this.type = t1;
        this.t = baseActivity;
        this.filePath = url;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (type) {
            case 0:
                com.google.firebase.storage.b_2 folderSnapshot = (com.google.firebase.storage.b_2)o;
                loadImage();
                break;
            case 1:
            com.google.firebase.storage.b_2 detailSnapshot = (com.google.firebase.storage.b_2)o;
            loadImage();
            break;
            default:
                com.google.firebase.storage.b_2 profileSnapshot = (com.google.firebase.storage.b_2)o;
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
            ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.c(fa).d(fa).m(url).b())
                    .y(com.bumptech.glide.a_2.b()).v(fa.L);
            break;
            case 1:
                // Show the downloaded transaction photo
            TransactionDetailActivity d = (TransactionDetailActivity)this.t;
            ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.c(d).d(d).m(url).b())
                    .y(com.bumptech.glide.a_2.b()).v(d.M);
            d.M.invalidate();
            break;
            default:
                // Show the downloaded travel profile image
            TravelProfileActivity tpa = (TravelProfileActivity)this.t;
            ((com.bumptech.glide.o_2) com.bumptech.glide.b_2.c(tpa).d(tpa).m(url).b())
                    .y(com.bumptech.glide.a_2.b()).v(tpa.G);
            break;
        }
    }
}
