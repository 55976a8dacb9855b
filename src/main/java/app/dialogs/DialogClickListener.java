package app.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selnoren.exnote.travel.R;
import com.selnoren.exnote.travel.TransactionAddActivity;
import com.selnoren.exnote.travel.TravelActivity;

import app.category.CategoryEditHost;
import app.export.TravelActionListener;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Transaction;
import app.shape.TravelDbUtils;

import io.realm.RealmQuery;

import java.io.File;

/**
 * Shared by OptionPickerDialog and TravelActionDialog. The action value decides which cast is
 * valid, so a mismatched pair throws ClassCastException.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                ((OptionPickerDialog) dialog).dismiss();
                return;
            case 1:
                ((CategoryEditHost) ((TravelActionDialog) dialog).payload).onOptionSelected(((Integer) view.getTag()).intValue());
                ((TravelActionDialog) dialog).dismiss();
                return;
            case 2:
                ((OptionPickerDialog) dialog).dismiss();
                return;
            default:
                TravelActionDialog actionDialog = (TravelActionDialog) dialog;
                TravelActionListener actionListener = (TravelActionListener) actionDialog.source;
                actionListener.getClass();
                int id = view.getId();
                // The button tag carries the record's _id. If no record is found, the dialog just
                // dismisses.
                String tag = (String) view.getTag();
                TravelActivity activity = actionListener.t;
                RealmQuery query = activity.realm.where(Transaction.class);
                query.equalTo("_id", tag);
                Transaction account = (Transaction) query.findFirst();
                if (account != null) {
                    if (id == R.id.btn_edit) {
                        Intent intent = new Intent(activity, TransactionAddActivity.class);
                        // The edit screen gets the record's _id as transaction_id, the same value
                        // used below to find its cover photo.
                        intent.putExtra("transaction_id", account.get_id());
                        intent.putExtra("transaction_type", account.getTransactionType());
                        intent.putExtra("new_transaction_mode", false);
                        intent.putExtra("selected_budget_id", account.getBudgetId());
                        activity.startActivity(intent);
                    } else if (id == R.id.btn_delete) {
                        account.removeAllChangeListeners();
                        RealmQuery photoQuery = activity.realm.where(Photo.class);
                        photoQuery.equalTo("transactionId", account.get_id());
                        Photo coverPhoto = (Photo) photoQuery.findFirst();
                        if (coverPhoto != null) {
                            // Photo file removal is best effort: any exception is swallowed, and
                            // the finally step runs regardless.
                            try {
                                String fileName = coverPhoto.getLocalPath();
                                String path = com.selnoren.exnote.travel.Common.getPhotoFilePath(activity, fileName);
                                if (fileName != null) {
                                    new File(path).delete();
                                }
                            } catch (Exception e) {
                            } finally {
                                TravelDbUtils.deletePhotoRecord(activity.realm, coverPhoto);
                            }
                        }
                        // Record deletion comes after the photo cleanup, so it runs even if the
                        // file could not be removed.
                        activity.realm.beginTransaction();
                        account.deleteFromRealm();
                        activity.realm.commitTransaction();
                    }
                }
                // Dismissed for every outcome, including a missing record.
                actionDialog.dismiss();
                return;
        }
    }
}
