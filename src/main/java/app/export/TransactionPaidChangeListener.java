package app.export;

import android.widget.CompoundButton;

import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.TransactionDetailActivity;

public final class TransactionPaidChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Stores the switch state on the transaction inside a Realm write
    public final TransactionDetailActivity t;

    public TransactionPaidChangeListener(TransactionDetailActivity activity) {
        t = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean checked) {
        Transaction transaction = t.transaction;
        if (transaction != null) {
           if (io.realm.RealmObject.isValid(transaction)) {
              t.realm.beginTransaction();
              t.transaction.setIsPreparationCost(checked);
              t.realm.commitTransaction();
           }
        }
    }
}
