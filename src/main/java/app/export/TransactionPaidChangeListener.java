package app.export;

import android.widget.CompoundButton;

import app.model.Account;
import com.selnoren.exnote.travel.TransactionDetailActivity;

public final class TransactionPaidChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Stores the switch state on the transaction inside a Realm write
    public final TransactionDetailActivity t;

    public TransactionPaidChangeListener(TransactionDetailActivity activity) {
        t = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean checked) {
        Account transaction = t.F;
        if (transaction != null) {
           if (io.realm.p0_2.f(transaction)) {
              t.D.b();
              t.F.setActive(checked);
              t.D.n();
           }
        }
    }
}
