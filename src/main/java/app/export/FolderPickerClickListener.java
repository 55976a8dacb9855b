package app.export;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.selnoren.exnote.travel.FolderActivity;
import com.selnoren.exnote.travel.TPCountryPickerActivity;
import com.selnoren.exnote.travel.TravelPickerActivity;

public final class FolderPickerClickListener implements View.OnClickListener {
    public final int type;
    public final FolderActivity folder;
    public final BottomSheetDialog dialog;

    public FolderPickerClickListener(FolderActivity activity, BottomSheetDialog choiceDialog, int type1) {
        this.folder = activity;
        this.dialog = choiceDialog;
        this.type = type1;
    }

    @Override
    public final void onClick(View view) {
        Intent i;
        int code;
        FolderActivity ta;
        switch (this.type) {
            case 0:
            code = FolderActivity.REQUEST_CODE;
            ta = this.folder;
            ta.getClass();
            i = new Intent(ta, TravelPickerActivity.class);
            String travelId = ta.travel.get_id();
            i.putExtra("folder_travelId", travelId);
            ta.startActivityForResult(i, 10);
            this.dialog.dismiss();
            break;
            default:
           code = FolderActivity.REQUEST_CODE;
           ta = this.folder;
           ta.getClass();
           i = new Intent(ta, TPCountryPickerActivity.class);
           i.putExtra("multiple_select", true);
           ta.startActivityForResult(i, 20);
           dialog.dismiss();
            break;
        }
    }
}
