package app.export;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.selnoren.exnote.travel.TransactionDetailActivity;

public final class SoftInputToggleListener implements DialogInterface.OnClickListener {
    public final int type;
    public final TransactionDetailActivity t;

    public SoftInputToggleListener(TransactionDetailActivity activity, int folder) {
        this.t = activity;
        this.type = folder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int argument1) {
        switch (this.type) {
            case 0:
            break;
            default:
                ((InputMethodManager) t.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            break;
        }
    }
}
