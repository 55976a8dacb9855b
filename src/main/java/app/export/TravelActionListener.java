/*
 * Handles actions from TravelActivity's transaction list, dialogs and export tasks; the method
 * called and the type decide what runs. A tap on an item opens the transaction detail screen, or a
 * fixed web page when req is -2. A long press opens a TravelActionDialog wired to a new listener
 * of type 9. Choosing a payment option sets the activity's filter and reloads the list. runTask
 * starts an ExportTask for task 1, 2 or 3, passing the activity's current export filter and a
 * listener with the same number. applySort moves the budget selection when the type is 6 and
 * selects a day tab otherwise.
 */
package app.export;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selnoren.exnote.travel.Common;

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
     public final TravelActivity activity;

     public TravelActionListener(TravelActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

   @Override
   public final void onItemAction(int req, Transaction transaction) {
       Context context = this.activity;
      Intent intent;
      // When req is -2 the transaction is never read and the page opens in whatever app handles
      // VIEW. Every other req opens the detail screen using the transaction's id.
      if (req == -2) {
         intent = new Intent(Intent.ACTION_VIEW);
         intent.setData(Uri.parse("https://www.partner-site.example/?utm_source=partner&utm_medium=app&utm_campaign=linkclick&utm_content=banner"));
      } else {
         intent = new Intent(context, TransactionDetailActivity.class);
         String transactionId = transaction.get_id();
         intent.putExtra("transactionId", transactionId);
      }

       context.startActivity(intent);
   }

   @Override
   public final void onItemLongClick(Transaction transaction) {
      Budget budget = transaction.getTempBudget();
      String title = Common.getTransactionTitle(transaction);
      String amount = Common.getAmountString(transaction.getAmount(), budget);
      String transactionId = transaction.get_id();
      // Type 9 matches no case in applySort, so this listener takes the day-tab branch there.
      TravelActionListener listener = new TravelActionListener(this.activity, 9);
      new TravelActionDialog(this.activity, transactionId, title, amount, listener).show();
   }

    @Override
    public final void onOptionSelected(int option) {
        // The filter is set before the reload so loadTransactions uses the new option.
        activity.setPaymentFilter(option);
        activity.loadTransactions();
    }

    public final void runTask(int task) {
        ExportTask exportTask;
        // Any other task number does nothing. Each export gets its own listener carrying the task
        // number.
        if (task == 1) {
            FilterSpec filter = activity.getExportData();
            TravelActionListener listener = new TravelActionListener(this.activity, 1);
            exportTask = new ExportTask(this.activity, 1, filter, listener);
            exportTask.execute(new Void[0]);
        } else if (task == 3) {
            FilterSpec filter = activity.getExportData();
            TravelActionListener listener = new TravelActionListener(this.activity, 3);
            exportTask = new ExportTask(this.activity, 3, filter, listener);
            exportTask.execute(new Void[0]);
        } else if (task == 2) {
            FilterSpec filter = activity.getExportData();
            TravelActionListener listener = new TravelActionListener(this.activity, 2);
            exportTask = new ExportTask(this.activity, 2, filter, listener);
            exportTask.execute(new Void[0]);
        }
    }

    public final void applySort(int position) {
        switch (this.type) {
            case 6:
            // The old position is read before it is overwritten so both buttons redraw. For
            // example, moving from 2 to 5 rebinds items 2 and 5.
            int old = activity.budgetButtonAdapter.selectedPosition;
            activity.budgetPosition = position;
            activity.budgetButtonAdapter.notifyItemChanged(old);
            activity.budgetButtonAdapter.notifyItemChanged(position);
            activity.budgetButtonAdapter.selectedPosition = position;
         // Transactions reload only after budgetPosition is set, so the list follows the new
         // budget.
         activity.loadTransactions();
         break;
            default:
            activity.selectDayTab(position);
            break;
        }
    }
}
