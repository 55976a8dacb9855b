/*
 * Handles a dialog button on the travel profile screen by action code. Code 0 clears focus and
 * hides the keyboard, code 1 also saves the trimmed text as the travel's title, and any other code
 * saves the trimmed text as the note.
 */
package app.export;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.TravelProfileActivity;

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
                this.editText.clearFocus();
                Common.hideKeyboard(this.activity);
                String title = this.editText.getText().toString().trim();
                // The write happens inside a Realm transaction on the activity's realm, so the
                // travel object must be managed by that realm.
                this.activity.realm.beginTransaction();
                this.activity.travel.setTitle(title);
                this.activity.realm.commitTransaction();
                return;
            default:
                // Unlike code 1, this branch leaves focus and the keyboard as they are.
                String note = this.editText.getText().toString().trim();
                this.activity.realm.beginTransaction();
                this.activity.travel.setNote(note);
                this.activity.realm.commitTransaction();
                return;
        }
    }
}
