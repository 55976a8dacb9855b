package app.export;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialogs.PaymentOptionListener;
import app.dialogs.TravelActionDialog;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Transaction;
import app.travel.ui.ItemActionListener;
import com.selnoren.exnote.travel.TransactionDetailActivity;
import com.selnoren.exnote.travel.TravelActivity;
import data.FilterSpec;

public final class TravelActionListener implements ItemActionListener, PaymentOptionListener {

     public final int type;
     public final TravelActivity t;

     public TravelActionListener(TravelActivity t, int folder) {
        this.t = t;
        this.type = folder;
    }

   @Override
   public final void onItemAction(int req, Transaction Account) {
       Context context = this.t;
      Intent i;
      if (req == -2) {
         i = new Intent(Intent.ACTION_VIEW);
         i.setData(Uri.parse("https://www.partner-site.example/?utm_source=partner&utm_medium=app&utm_campaign=linkclick&utm_content=banner"));
      } else {
         i = new Intent(context, TransactionDetailActivity.class);
         String transactionId = Account.get_id();
         i.putExtra("transactionId", transactionId);
      }

       context.startActivity(i);
   }

   @Override
   public final void onItemClick(Transaction a) {
      Budget transaction = a.getTempBudget();
      String content = com.selnoren.exnote.travel.Common.getTransactionTitle(a);
      String expense = com.selnoren.exnote.travel.Common.getAmountString(a.getAmount(), transaction);
      String title = a.get_id();
      int code = TravelActivity.REQUEST_CODE;
      TravelActivity folder = this.t;
      folder.getClass();
      TravelActionListener listener = new TravelActionListener(folder, 9);
      new TravelActionDialog(folder, title, content, expense, listener).show();
   }

    @Override
    public final void onOptionSelected(int option) {
        int code = TravelActivity.REQUEST_CODE;
        t.setPaymentFilter(option);
        t.loadTransactions();
    }

    public final void runTask(int task) {
        TravelActivity activity = this.t;
        ExportTask creator;
        if (task == 1) {
            int code = TravelActivity.REQUEST_CODE;
            FilterSpec filter = activity.getExportData();
            TravelActionListener listener = new TravelActionListener(this.t, 1);
            creator = new ExportTask(this.t, 1, filter, listener);
            creator.execute(new Void[0]);
        } else if (task == 3) {
            int code = TravelActivity.REQUEST_CODE;
            FilterSpec filter = activity.getExportData();
            TravelActionListener listener = new TravelActionListener(this.t, 3);
            creator = new ExportTask(this.t, 3, filter, listener);
            creator.execute(new Void[0]);
        } else if (task == 2) {
            int code = TravelActivity.REQUEST_CODE;
            FilterSpec filter = activity.getExportData();
            TravelActionListener listener = new TravelActionListener(this.t, 2);
            creator = new ExportTask(this.t, 2, filter, listener);
            creator.execute(new Void[0]);
        }
    }

    public final void applySort(int position) {
        switch (this.type) {
            case 6:
            TravelActivity a = t;
            int old = a.budgetButtonAdapter.selectedPosition;
            a.sortPosition = position;
            a.budgetButtonAdapter.notifyItemChanged(old);
            a.budgetButtonAdapter.notifyItemChanged(position);
            a.budgetButtonAdapter.selectedPosition = position;
         a.loadTransactions();
         break;
            default:
            int code = TravelActivity.REQUEST_CODE;
            t.openItem(position);
            break;
        }
    }
}
