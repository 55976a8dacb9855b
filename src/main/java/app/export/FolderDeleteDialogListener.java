/*
 * Handles button presses from folder dialogs shown by FolderActivity, with the constructor's type
 * choosing the action. Types 0 and 1 do nothing or only dismiss the dialog. Any other type deletes
 * the folder record in one Realm transaction, detaching its travels first, then shows a toast and
 * closes the activity. The activity's realm and travel must be set before a delete click.
 */
package app.export;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selnoren.exnote.travel.FolderActivity;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.model.Travel;

public final class FolderDeleteDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final FolderActivity activity;

    public FolderDeleteDialogListener(FolderActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The action depends only on the type given at construction; the pressed button index in
        // which is never read.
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
            if (activity.travels != null) {
               // The results' listeners are removed and the field is cleared before the write, so
               // no change callback on those results runs against the activity during the delete.
               activity.travels.removeAllChangeListeners();
               activity.travels = null;
            }
            // Clearing the travels' links and deleting the folder are committed together in a
            // single transaction.
            activity.realm.beginTransaction();
            // Only the folder goes: its travels return to the top level.
            for (Travel travel : activity.realm.where(Travel.class).equalTo("folderTravelId", activity.travel.get_id()).findAll()) {
               travel.setBelongToFolder(false);
               travel.setFolderTravelId(null);
            }
            // After this delete, activity.travel is no longer valid, and nothing below reads it.
            activity.travel.deleteFromRealm();
            activity.realm.commitTransaction();

             String message = activity.getResources().getString(R.string.msg_it_has_been_deleted);
             Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
             activity.finish();
            return;
       }
    }
}
