/*
 * Starts one of two picker screens from a bottom-sheet choice in FolderActivity, then closes the
 * sheet. Type 0 opens the travel picker for this folder with request code 10. Any other type opens
 * the country picker in multiple-select mode with request code 20. The activity's result handler
 * can tell the two results apart by these codes.
 */
package app.export;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.selnoren.exnote.travel.FolderActivity;
import com.selnoren.exnote.travel.TPCountryPickerActivity;
import com.selnoren.exnote.travel.TravelPickerActivity;

public final class FolderPickerClickListener implements View.OnClickListener {
    public final int type;
    public final FolderActivity activity;
    public final BottomSheetDialog dialog;

    public FolderPickerClickListener(FolderActivity activity, BottomSheetDialog choiceDialog, int type) {
        this.activity = activity;
        this.dialog = choiceDialog;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.type) {
            case 0:
            intent = new Intent(activity, TravelPickerActivity.class);
            String travelId = activity.travel.get_id();
            // The picker gets the current folder's id under the key folder_travelId.
            intent.putExtra("folder_travelId", travelId);
            activity.startActivityForResult(intent, 10);
            this.dialog.dismiss();
            break;
            default:
           intent = new Intent(activity, TPCountryPickerActivity.class);
           intent.putExtra("multiple_select", true);
           // Each branch dismisses the sheet only after the picker has been started.
           activity.startActivityForResult(intent, 20);
           dialog.dismiss();
            break;
        }
    }
}
