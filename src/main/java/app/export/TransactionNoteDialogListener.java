/*
 * Saves the trimmed text of a dialog's input field into the activity's transaction when the dialog
 * is confirmed. Type 0 saves it as the note; any other type toggles the soft keyboard and saves it
 * as the item name. Each write runs in its own Realm transaction, which a managed object's setter
 * needs.
 */
package app.export;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.textfield.TextInputEditText;
import com.selnoren.exnote.travel.TransactionDetailActivity;

public final class TransactionNoteDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final TextInputEditText input;
    public final TransactionDetailActivity activity;

    public TransactionNoteDialogListener(TransactionDetailActivity activity, TextInputEditText editText, int type) {
        this.activity = activity;
        this.type = type;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
            // Leading and trailing spaces are removed, so blank input is saved as an empty string.
            String note = this.input.getText().toString().trim();
            activity.realm.beginTransaction();
            activity.transaction.setNote(note);
            activity.realm.commitTransaction();
            break;
            default:
            String itemName = this.input.getText().toString().trim();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            activity.realm.beginTransaction();
            activity.transaction.setItemName(itemName);
            activity.realm.commitTransaction();
            break;
        }
    }
}
