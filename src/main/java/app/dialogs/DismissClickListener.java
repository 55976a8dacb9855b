/*
 * Closes the dialog that reported the click; it serves as the colour picker's cancel button.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
