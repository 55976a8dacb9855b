/*
 * Shows one stored expense and keeps the screen in step with it. onCreate looks the record up by
 * the intent's id and leaves at once if there is none. It fills the screen by calling the record's
 * callback once by hand, then registers that callback on the record and a second one on the
 * expense's photos. Tapping the photo opens the viewer for a result, and a delete answer removes
 * the file and then the photo record. The Realm opened here is used by every method and is closed
 * in onDestroy after the listeners are dropped.
 */
package com.selnoren.exnote.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.storage.FirebaseStorage;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Transaction;

import app.base.BaseActivity;
import app.export.ImageDownloadListener;
import app.export.SoftInputToggleListener;
import app.export.TransactionDetailRealmCallback;
import app.export.TransactionNoteDialogListener;
import app.export.PreparationCostChangeListener;
import app.shape.TravelDbUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;

/**
 * One expense (extra "transactionId"): its amount, item, category, budget, date, type, note and
 * photo. The note and the item name can be edited and the preparation-cost flag toggled; the
 * screen follows changes of the expense and its photos.
 */
public class TransactionDetailActivity extends BaseActivity {
    /**
     * Every query and listener on this screen belongs to this instance, so it must stay open until
     * onDestroy.
     */
    public Realm realm;
    /** The expense, with its budget, category and photo resolved into its temp fields. */
    public Transaction transaction;
    /**
     * Only watched for changes; the photo that is shown and deleted comes from
     * transaction.getTempPhoto().
     */
    public RealmResults<Photo> photos;
    public ImageView photoImage;
    private CheckBox preparationCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        photoImage = findViewById(R.id.imgvPhoto);
        preparationCheck = findViewById(R.id.chkPreparationCost);
        realm = Realm.getInstance(TravelDbUtils.getConfiguration());
        // findFirst gives null when no expense has this id, including when the extra is missing.
        transaction = realm.where(Transaction.class).equalTo("_id", getIntent().getStringExtra("transactionId")).findFirst();
        if (transaction == null) {
            // Leaving here means photos and the listeners are never set up, so onDestroy guards on
            // transaction != null.
            finish();
            return;
        }
        photos = realm.where(Photo.class).equalTo("transactionId", transaction.get_id()).findAll();
        // Kind 0 is called once by hand so the screen is filled before any change arrives, then
        // kept as the record's listener.
        TransactionDetailRealmCallback callback = new TransactionDetailRealmCallback(this, 0);
        callback.onChange(transaction);
        transaction.addChangeListener(callback);
        photos.addChangeListener(new TransactionDetailRealmCallback(this, 1));
        // Registered after the first fill, so that fill's setChecked does not reach this listener.
        preparationCheck.setOnCheckedChangeListener(new PreparationCostChangeListener(this));
        findViewById(R.id.btnEditNote).setOnClickListener(v -> editText(0));
        findViewById(R.id.btnEditItemName).setOnClickListener(v -> editText(1));
        // Request code 1. The photo view is hidden when there is no temp photo, so this click only
        // happens while one is shown.
        photoImage.setOnClickListener(v -> startActivityForResult(new Intent(this, PhotoViewerActivity.class)
                .putExtra("photoPath", Common.getPhotoFilePath(this, transaction.getTempPhoto().getLocalPath())), 1));
    }

    /** The photo viewer asked to delete the photo: its file, then the record. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Photo photo = transaction.getTempPhoto();
        // All four conditions must hold; a cancelled viewer or a missing photo leaves everything
        // as it is.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("need_delete_photo", false) && photo != null) {
            // The file goes first because its path is built from the record that the next line
            // deletes.
            new File(Common.getPhotoFilePath(this, photo.getLocalPath())).delete();
            TravelDbUtils.deletePhotoRecord(realm, photo);
        }
    }

    @Override
    protected void onDestroy() {
        if (transaction != null) {
            transaction.removeAllChangeListeners();
            photos.removeAllChangeListeners();
        }
        // Reached even after an early finish, because the Realm is opened before the lookup.
        realm.close();
        super.onDestroy();
    }

    /** Shows the expense; leaves the screen once it has been deleted. */
    public void refresh() {
        // A deleted Realm object is invalid and reading its fields throws, so the screen closes
        // instead.
        if (!transaction.isValid()) {
            finish();
            return;
        }
        Budget budget = transaction.getTempBudget();
        Category category = transaction.getTempCategory();
        ((TextView) findViewById(R.id.txtvItemName)).setText(Common.getTransactionTitle(transaction));
        ((TextView) findViewById(R.id.txtvAmount)).setText(budget == null ? String.valueOf(transaction.getAmount())
                : Common.getAmountString(transaction.getAmount(), budget));
        ((TextView) findViewById(R.id.txtvBudget)).setText(budget == null ? "" : budget.getName());
        ((TextView) findViewById(R.id.txtvCategory)).setText(category == null ? "" : category.getName());
        ((ImageView) findViewById(R.id.imgvCategory)).setImageResource(category == null ? 0 : Common.getResId(this, category.getIcon()));
        ((TextView) findViewById(R.id.txtvDate)).setText(transaction.getTransactionDate() == null ? ""
                : Common.getDateTimeString(this, transaction.getTransactionDate(), transaction.getTimezone(), 2));
        ((TextView) findViewById(R.id.txtvPaymentMethod)).setText(
                transaction.getPaymentMethod() == Transaction.PAYMENT_MATHOD_CARD ? R.string.card : R.string.cash);
        // Any type other than income or refund is shown as an expense.
        int type = transaction.getTransactionType();
        ((TextView) findViewById(R.id.txtvType)).setText(type == Transaction.TRANSACTION_TYPE_INCOME ? R.string.income
                : type == Transaction.TRANSACTION_TYPE_REFUND ? R.string.refund : R.string.expense);
        ((TextView) findViewById(R.id.txtvNote)).setText(transaction.getNote());
        // A null flag shows as unchecked; a change of state here also reaches the preparation-cost
        // listener.
        preparationCheck.setChecked(Boolean.TRUE.equals(transaction.getIsPreparationCost()));
        showPhoto(transaction.getTempPhoto());
    }

    /** The local photo file, or else its remote copy downloaded to that file (ImageDownloadListener 1). */
    private void showPhoto(Photo photo) {
        // Hiding the view also keeps the photo viewer from opening with no photo.
        if (photo == null) {
            photoImage.setVisibility(View.GONE);
            return;
        }
        photoImage.setVisibility(View.VISIBLE);
        String path = Common.getPhotoFilePath(this, photo.getLocalPath());
        File file = new File(path);
        // The local copy is preferred; a download happens only when it is missing.
        if (file.exists()) {
            Glide.with(this).load(path).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade()).into(photoImage);
        } else if (photo.getUrl() != null && photo.getUrl().length() > 2) {
            // Creates the photo folder so that getFile can write into it.
            file.getParentFile().mkdirs();
            // The download goes into the same path the local check used, so later refreshes load
            // it from disk.
            FirebaseStorage.getInstance().getReference().child(photo.getUrl()).getFile(file)
                    .addOnSuccessListener(new ImageDownloadListener(this, path, 1));
        }
    }

    /**
     * Kind 0 edits the note, kind 1 the item name (TransactionNoteDialogListener). Kind 1 shows the
     * keyboard, and both of its buttons hide it again.
     */
    private void editText(int kind) {
        TextInputEditText input = new TextInputEditText(this);
        // Starts from the current text, so saving without changes writes the same value back.
        input.setText(kind == 0 ? transaction.getNote() : transaction.getItemName());
        new AlertDialog.Builder(this)
                .setTitle(kind == 0 ? R.string.note : R.string.item_name)
                .setView(input)
                .setPositiveButton(R.string.save, new TransactionNoteDialogListener(this, input, kind))
                .setNegativeButton(R.string.cancel, new SoftInputToggleListener(this, kind))
                .show();
        input.requestFocus();
        if (kind == 1) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
}
