package app.export;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selnoren.exnote.travel.FolderActivity;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.model.Travel;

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
            if (folder.travels != null) {
               folder.travels.removeAllChangeListeners();
               folder.travels = null;
            }
            folder.realm.beginTransaction();
            // Only the folder goes: its travels return to the top level.
            for (Travel travel : folder.realm.where(Travel.class).equalTo("folderTravelId", folder.travel.get_id()).findAll()) {
               travel.setBelongToFolder(false);
               travel.setFolderTravelId(null);
            }
            folder.travel.deleteFromRealm();
            folder.realm.commitTransaction();

             String message = folder.getResources().getString(R.string.msg_it_has_been_deleted);
             Toast.makeText(this.folder, message, Toast.LENGTH_SHORT).show();
             folder.finish();
            return;
       }
    }
}
