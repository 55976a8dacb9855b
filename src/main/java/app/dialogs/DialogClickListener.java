/*
 * Handles clicks in several dialogs, with the action number chosen at construction. Actions 0 and
 * 2 only close the dialog, and action 1 hands the clicked view's Integer tag to the dialog payload
 * as a CategoryEditHost. Any other value acts on a transaction: the view's tag holds the
 * transaction _id and its view id tells edit from delete. Edit opens the transaction screen, while
 * delete removes the photo file, the photo record and the transaction. The dialog is dismissed in
 * every case.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selnoren.exnote.travel.Common;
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

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                ((CategoryEditHost) ((TravelActionDialog) dialog).payload).onOptionSelected((Integer) view.getTag());
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            default:
                TravelActionDialog actionDialog = (TravelActionDialog) dialog;
                TravelActionListener actionListener = (TravelActionListener) actionDialog.source;
                int id = view.getId();
                String transactionId = (String) view.getTag();
                TravelActivity activity = actionListener.activity;
                RealmQuery<Transaction> query = activity.realm.where(Transaction.class);
                query.equalTo("_id", transactionId);
                // When no transaction has that _id, nothing is edited or deleted and the dialog
                // simply closes.
                Transaction transaction = query.findFirst();
                if (transaction != null) {
                    if (id == R.id.btn_edit) {
                        Intent intent = new Intent(activity, TransactionAddActivity.class);
                        // The edit screen gets the record's _id as transaction_id, the same value
                        // used below to find its photo.
                        intent.putExtra("transaction_id", transaction.get_id());
                        intent.putExtra("transaction_type", transaction.getTransactionType());
                        intent.putExtra("new_transaction_mode", false);
                        intent.putExtra("selected_budget_id", transaction.getBudgetId());
                        activity.startActivity(intent);
                    } else if (id == R.id.btn_delete) {
                        transaction.removeAllChangeListeners();
                        // The photo is looked up by the transaction's _id before the transaction
                        // is deleted, since a deleted Realm object can no longer be read.
                        RealmQuery<Photo> photoQuery = activity.realm.where(Photo.class);
                        photoQuery.equalTo("transactionId", transaction.get_id());
                        Photo photo = photoQuery.findFirst();
                        if (photo != null) {
                            try {
                                String fileName = photo.getLocalPath();
                                String path = Common.getPhotoFilePath(activity, fileName);
                                // Only a photo with a stored file name has a file to delete.
                                if (fileName != null) {
                                    new File(path).delete();
                                }
                            } catch (Exception e) {
                            } finally {
                                // Running in finally removes the photo record even when resolving
                                // or deleting the file throws; any such exception is dropped.
                                TravelDbUtils.deletePhotoRecord(activity.realm, photo);
                            }
                        }
                        // The transaction itself is deleted in its own write transaction, after
                        // the photo cleanup.
                        activity.realm.beginTransaction();
                        transaction.deleteFromRealm();
                        activity.realm.commitTransaction();
                    }
                }
                actionDialog.dismiss();
                return;
        }
    }
}
