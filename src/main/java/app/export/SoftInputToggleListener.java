/*
 * Dialog button handler for TransactionDetailActivity. Type 0 ignores the click; any other type
 * toggles the soft keyboard through InputMethodManager. A toggle hides a keyboard that is showing
 * and shows a hidden one, so the result depends on the keyboard's current state.
 */
package app.export;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.selnoren.exnote.travel.TransactionDetailActivity;

public final class SoftInputToggleListener implements DialogInterface.OnClickListener {
    public final int type;
    public final TransactionDetailActivity activity;

    public SoftInputToggleListener(TransactionDetailActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
            break;
            default:
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            break;
        }
    }
}
