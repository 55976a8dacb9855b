package app.export;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.TravelProfileActivity;

/**
 * One listener serves three dialog buttons chosen by action: 0 only dismisses, 1 saves the name,
 * and any other value saves the memo.
 */
public final class TravelProfileDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public final TravelProfileActivity activity;

    public final TextInputEditText editText;

    public TravelProfileDialogListener(TravelProfileActivity travelProfileActivity, TextInputEditText textInputEditText, int action) {
        this.action = action;
        this.activity = travelProfileActivity;
        this.editText = textInputEditText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                this.editText.clearFocus();
                Common.hideKeyboard(this.activity);
                return;
            case 1:
                TextInputEditText textInputEditText = this.editText;
                TravelProfileActivity travelProfileActivity = this.activity;
                textInputEditText.clearFocus();
                Common.hideKeyboard(travelProfileActivity);
                // The name is stored trimmed, and whitespace-only input becomes an empty name.
                String trim = textInputEditText.getText().toString().trim();
                travelProfileActivity.realm.beginTransaction();
                travelProfileActivity.travel.setTitle(trim);
                travelProfileActivity.realm.commitTransaction();
                return;
            default:
                // The memo is trimmed too, but unlike cases 0 and 1 this path keeps the field's
                // focus.
                String text = this.editText.getText().toString();
                String trimmed = text.trim();
                this.activity.realm.beginTransaction();
                this.activity.travel.setNote(trimmed);
                this.activity.realm.commitTransaction();
                return;
        }
    }
}
