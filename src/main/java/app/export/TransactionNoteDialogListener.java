package app.export;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.textfield.TextInputEditText;
import com.selnoren.exnote.travel.TransactionDetailActivity;

public final class TransactionNoteDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final TextInputEditText input;
    public final TransactionDetailActivity t;

    public TransactionNoteDialogListener(TransactionDetailActivity activity, TextInputEditText editText, int folder) {
        this.t = activity;
        this.type = folder;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int argument1) {
        TransactionDetailActivity transactiondetailactivity = this.t;
        switch (this.type) {
            case 0:
            String str = this.input.getText().toString();
            transactiondetailactivity.getClass();
            String country = str.trim();
            transactiondetailactivity.realm.beginTransaction();
            transactiondetailactivity.transaction.setNote(country);
            transactiondetailactivity.realm.commitTransaction();
            break;
            default:
            String locale = this.input.getText().toString().trim();
            ((InputMethodManager) transactiondetailactivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            transactiondetailactivity.realm.beginTransaction();
            transactiondetailactivity.transaction.setItemName(locale);
            transactiondetailactivity.realm.commitTransaction();
            break;
        }
    }
}
