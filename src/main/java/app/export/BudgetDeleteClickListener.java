package app.export;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.model.Account;
import app.model.CoverPhoto;
import app.model.Folder;
import app.shape.TravelDbUtils;

import com.selnoren.exnote.travel.BudgetDetailActivity;

import io.realm.p0_2;
import io.realm.v0_2;

import java.io.File;

/**
 * Kinds 0 to 2 do nothing. Any other kind deletes the accounts' cover photo files, the accounts
 * and the budget, then closes the screen.
 */
public final class BudgetDeleteClickListener implements DialogInterface.OnClickListener {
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
        p0_2 budget = budgetDetailActivity.budget;
        // These calls run whenever the objects exist, even if the deletion below is skipped.
        if (budget != null) {
          budget.g();
        }
        v0_2 accounts = budgetDetailActivity.accounts;
        if (accounts != null) {
          accounts.t();
        }
        p0_2 currentBudget = budgetDetailActivity.budget;
        if (currentBudget != null) {
          currentBudget.g();
          // The remembered last budget number for this travel is cleared only when it equals this
          // budget's number, so a different remembered budget is kept.
          if (!TextUtils.isEmpty(budgetDetailActivity.budgetNo)) {
            Folder folder = budgetDetailActivity.folder;
            if (folder != null && p0_2.f(folder)) {
              String name = budgetDetailActivity.folder.getName();
              if (!TextUtils.isEmpty(name)) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(com.bumptech.glide.f_2.m);
                // The key is "last_user_budget_no_with_travel_uuid_" plus the folder name. Writing
                // null removes the entry.
                String string = defaultSharedPreferences.getString("last_user_budget_no_with_travel_uuid_".concat(String.valueOf(name)), null);
                if (!TextUtils.isEmpty(string) && string.equals(budgetDetailActivity.budgetNo)) {
                  SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(com.bumptech.glide.f_2.m).edit();
                  edit.putString("last_user_budget_no_with_travel_uuid_".concat(String.valueOf(name)), null);
                  edit.apply();
                }
              }
            }
          }
          v0_2 allAccounts = budgetDetailActivity.accounts;
          io.realm.internal.w_2 iterator = androidx.activity.j_2.p(allAccounts, allAccounts);
          while (iterator.hasNext()) {
            CoverPhoto coverPhoto = ((Account) iterator.next()).coverPhoto;
            // Errors while locating or deleting a file are swallowed. The finally block still
            // passes every account's cover photo to addTransactionNote.
            try {
              String caption = coverPhoto.getCaption();
              String path = com.bumptech.glide.f_2.J(budgetDetailActivity, caption);
              // Only a non-null caption leads to a file delete.
              if (caption != null) {
                new File(path).delete();
              }
            } catch (Exception unused) {
            } finally {
              TravelDbUtils.addTransactionNote(budgetDetailActivity.realm, coverPhoto);
            }
          }
          // Accounts are removed before the budget, both between realm.b() and realm.n().
          budgetDetailActivity.realm.b();
          budgetDetailActivity.accounts.l();
          budgetDetailActivity.budget.d();
          budgetDetailActivity.realm.n();
        }
        // The screen closes even when no budget was loaded.
        budgetDetailActivity.finish();
        return;
    }
  }
}
