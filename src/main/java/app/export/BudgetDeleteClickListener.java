/*
 * Handles the confirm button of the budget deletion dialog, working on the state held by
 * BudgetDetailActivity. Before anything is deleted, change listeners are detached from the budget
 * and its transactions so none fires on objects being removed. It then clears the travel's saved
 * last-budget preference when that preference points at this budget. Next it deletes each
 * transaction's photo file and photo record. Finally it removes the transactions and the budget in
 * one realm write and finishes the activity.
 */
package app.export;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Travel;
import app.shape.TravelDbUtils;

import com.selnoren.exnote.travel.BudgetDetailActivity;
import com.selnoren.exnote.travel.Common;
import com.selnoren.exnote.travel.model.Budget;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.File;

/**
 * Kinds 0 to 2 do nothing. Any other kind deletes the transactions' photo files, the transactions
 * and the budget, then closes the screen.
 */
public final class BudgetDeleteClickListener implements DialogInterface.OnClickListener {
  /**
   * Any value other than 0, 1 or 2 runs the deletion path.
   */
  public final int kind;
  public final BudgetDetailActivity activity;

  public BudgetDeleteClickListener(BudgetDetailActivity budgetDetailActivity, int kind) {
    this.kind = kind;
    this.activity = budgetDetailActivity;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.kind) {
      case 0:
      case 1:
      case 2:
        return;
      default:
        BudgetDetailActivity budgetDetailActivity = this.activity;
        // The budget is read again below. A null budget therefore skips every delete and goes
        // straight to finish().
        Budget budget = budgetDetailActivity.budget;
        if (budget != null) {
          budget.removeAllChangeListeners();
        }
        RealmResults<Transaction> transactions = budgetDetailActivity.transactions;
        if (transactions != null) {
          transactions.removeAllChangeListeners();
        }
        Budget currentBudget = budgetDetailActivity.budget;
        if (currentBudget != null) {
          currentBudget.removeAllChangeListeners();
          // The preference is touched only when budgetId is non-empty and the travel is still
          // valid in the realm, because get_id() is read from it.
          if (!TextUtils.isEmpty(budgetDetailActivity.budgetId)) {
            Travel travel = budgetDetailActivity.travel;
            if (travel != null && RealmObject.isValid(travel)) {
              String travelId = budgetDetailActivity.travel.get_id();
              if (!TextUtils.isEmpty(travelId)) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(Common.getAppContext());
                // The key is "last_user_budget_no_with_travel_uuid_" plus the travel id. Writing
                // null removes the entry.
                String lastBudgetNo = defaultSharedPreferences.getString("last_user_budget_no_with_travel_uuid_".concat(String.valueOf(travelId)), null);
                // Example: for travel id T1 whose stored value equals budgetId B7, the key for T1
                // is cleared. A stored value naming another budget is left as it is.
                if (!TextUtils.isEmpty(lastBudgetNo) && lastBudgetNo.equals(budgetDetailActivity.budgetId)) {
                  SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(Common.getAppContext()).edit();
                  edit.putString("last_user_budget_no_with_travel_uuid_".concat(String.valueOf(travelId)), null);
                  edit.apply();
                }
              }
            }
          }
          // Photo files are handled before the realm write, so each transaction's photo is still
          // readable when its path is looked up.
          RealmResults<Transaction> allTransactions = budgetDetailActivity.transactions;
          java.util.Iterator<Transaction> iterator = allTransactions.iterator();
          while (iterator.hasNext()) {
            Photo photo = iterator.next().getTempPhoto();
            // Errors while locating or deleting a file are swallowed. The finally block then
            // passes the transaction's photo, when it has one, to deletePhotoRecord.
            try {
              String localPath = photo.getLocalPath();
              String path = Common.getPhotoFilePath(budgetDetailActivity, localPath);
              // Only a non-null local path leads to a file delete.
              if (localPath != null) {
                new File(path).delete();
              }
            } catch (Exception unused) {
            } finally {
              if (photo != null) TravelDbUtils.deletePhotoRecord(budgetDetailActivity.realm, photo);
            }
          }
          // Transactions are removed before the budget, both between realm.beginTransaction() and realm.commitTransaction().
          budgetDetailActivity.realm.beginTransaction();
          budgetDetailActivity.transactions.deleteAllFromRealm();
          budgetDetailActivity.budget.deleteFromRealm();
          budgetDetailActivity.realm.commitTransaction();
        }
        // finish() is reached on every path through default, including when the budget was already
        // null.
        budgetDetailActivity.finish();
        return;
    }
  }
}
