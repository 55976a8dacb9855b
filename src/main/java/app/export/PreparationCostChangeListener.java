/*
 * Links a switch on the transaction detail screen to that screen's transaction. The activity's
 * realm and transaction fields are read at each change, not at construction, so a later
 * reassignment is followed.
 */
package app.export;

import android.widget.CompoundButton;

import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.TransactionDetailActivity;

public final class PreparationCostChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Stores the switch state on the transaction inside a Realm write
    public final TransactionDetailActivity activity;

    public PreparationCostChangeListener(TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean checked) {
        Transaction transaction = activity.transaction;
        if (transaction != null) {
           // A deleted transaction, or one whose Realm was closed, is no longer valid and cannot
           // be written, so the change is dropped.
           if (io.realm.RealmObject.isValid(transaction)) {
              // The write must run on the same Realm instance the transaction came from.
              activity.realm.beginTransaction();
              activity.transaction.setIsPreparationCost(checked);
              activity.realm.commitTransaction();
           }
        }
    }
}
