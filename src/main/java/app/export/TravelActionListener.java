package app.export;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialogs.PaymentOptionListener;
import app.dialogs.TravelActionDialog;
import app.model.Account;
import app.model.Transaction;
import app.travel.ui.ItemActionListener;
import com.selnoren.exnote.travel.TransactionDetailActivity;
import com.selnoren.exnote.travel.TravelActivity;
import g.FilterSpec;

public final class TravelActionListener implements ItemActionListener, PaymentOptionListener, app.export.ItemActionListener {

     public final int type;
     public final TravelActivity t;

     public TravelActionListener(TravelActivity t, int folder) {
        this.t = t;
        this.type = folder;
    }

   @Override
   public final void onItemAction(int req, Account Account) {
       Context context = this.t;
      Intent i;
      if (req == -2) {
         i = new Intent("android.intent.action.VIEW");
         i.setData(Uri.parse("https://www.partner-site.example/?utm_source=partner&utm_medium=app&utm_campaign=linkclick&utm_content=banner"));
      } else {
         i = new Intent(context, TransactionDetailActivity.class);
         String transactionId = Account.getTitle();
         i.putExtra("transactionId", transactionId);
      }

       context.startActivity(i);
   }

   @Override
   public final void onItemClick(Account a) {
      Transaction transaction = a.transaction;
      String content = com.bumptech.glide.f_2.H(a);
      String expense = com.bumptech.glide.f_2.q(a.getRate(), transaction);
      String title = a.getTitle();
      int code = TravelActivity.k0;
      TravelActivity folder = this.t;
      folder.getClass();
      TravelActionListener listener = new TravelActionListener(folder, 9);
      new TravelActionDialog(folder, title, content, expense, listener).show();
   }

    @Override
    public final void onOptionSelected(int option) {
        int code = TravelActivity.k0;
        t.v(option);
        t.y();
    }

    public final void runTask(int task) {
        TravelActivity activity = this.t;
        ExportTask creator;
        if (task == 1) {
            int code = TravelActivity.k0;
            FilterSpec filter = activity.z();
            TravelActionListener listener = new TravelActionListener(this.t, 1);
            creator = new ExportTask(this.t, 1, filter, listener);
            creator.execute(new Void[0]);
        } else if (task == 3) {
            int code = TravelActivity.k0;
            FilterSpec filter = activity.z();
            TravelActionListener listener = new TravelActionListener(this.t, 3);
            creator = new ExportTask(this.t, 3, filter, listener);
            creator.execute(new Void[0]);
        } else if (task == 2) {
            int code = TravelActivity.k0;
            FilterSpec filter = activity.z();
            TravelActionListener listener = new TravelActionListener(this.t, 2);
            creator = new ExportTask(this.t, 2, filter, listener);
            creator.execute(new Void[0]);
        }
    }

    public final void applySort(int position) {
        switch (this.type) {
            case 6:
            TravelActivity a = t;
            int old = a.S.selectedPosition;
            a.O = position;
            a.S.e(old);
            a.S.e(position);
            a.S.selectedPosition = position;
         a.y();
         break;
            default:
            int code = TravelActivity.k0;
            t.C(position);
            break;
        }
    }
}
