/*
 * Dialog button handler for TravelActivity. Type 0 does nothing, type 1 opens the store screen,
 * type 2 dismisses the dialog, and any other type deletes the travel. A delete removes the
 * activity's change listeners, calls TravelDbUtils.deleteTravelCascade, shows a toast and finishes
 * the activity.
 */
package app.export;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.shape.TravelDbUtils;
import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.StoreActivity;
import com.selnoren.exnote.travel.TravelActivity;

public final class TravelDeleteDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final TravelActivity activity;

    public TravelDeleteDialogListener(TravelActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
            break;
           case 1:
               activity.startActivity(new Intent(activity.getApplicationContext(), StoreActivity.class));
           break;
           case 2:
             dialog.dismiss();
             return;
           default:
           // Listeners are removed first so their change callbacks, such as TravelChangeListener
           // backing out on an invalid travel, do not run during the delete.
           activity.removeChangeListeners();
           TravelDbUtils.deleteTravelCascade(activity.realm, activity.travel);
           String msg = activity.getResources().getString(R.string.msg_it_has_been_deleted);
           Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
           activity.finish();
            break;
       }
    }
}
