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
    public final TravelActivity t;

    public TravelDeleteDialogListener(TravelActivity travel, int folder) {
        this.t = travel;
        this.type = folder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int argument1) {
        switch (this.type) {
            case 0:
            break;
           case 1:
               t.startActivity(new Intent(t.getApplicationContext(), StoreActivity.class));
           break;
           case 2:
             dialog.dismiss();
             return;
           default:
           int code = TravelActivity.REQUEST_CODE;
           t.removeChangeListeners();
           TravelDbUtils.deleteTravelCascade(t.realm, t.travel);
           String msg = t.getResources().getString(R.string.msg_it_has_been_deleted);
           Toast.makeText(t, msg, Toast.LENGTH_SHORT).show();
           t.finish();
            break;
       }
    }
}
