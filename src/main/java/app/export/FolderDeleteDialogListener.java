package app.export;

import android.content.DialogInterface;

import com.selnoren.exnote.travel.FolderActivity;
import com.selnoren.exnote.travel.R;
import q8.Alerts;

public final class FolderDeleteDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final FolderActivity folder;

    public FolderDeleteDialogListener(FolderActivity activity, int argument1) {
        this.folder = activity;
        this.type = argument1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int argument1) {
        switch (this.type) {
            case 0:
            break;
           case 1:
             dialog.dismiss();
           break;
           case 2:
             dialog.dismiss();
             return;
           default:
               // Confirmed, delete the folder from the Realm database
            if (folder.F != null) {
               folder.F.t();
               folder.F = null;
            }
            folder.I.b();
            folder.E.d();
            folder.I.n();

             String message = folder.getResources().getString(R.string.msg_it_has_been_deleted);
             Alerts.e(this.folder, message).show();
             folder.finish();
            return;
       }
    }
}
