/*
 * Checks the expense detail screen under Robolectric against a Realm holding expense x1, 20 EUR of
 * crepes, with its budget and category. Each test starts the screen on x1 and either reads its
 * text views or drives its checkbox, edit dialogs and photo viewer. It then checks both the screen
 * and the managed transaction kept in a field, which shows what the screen committed. The photo
 * tests add a Photo row first and check either the download from the storage folder or deletion
 * through the viewer's result.
 */
package com.selnoren.exnote.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.RemovedPhoto;
import com.selnoren.exnote.travel.model.Transaction;

import app.shape.TravelDbUtils;
import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TransactionDetailActivityTest {
    private Realm realm;
    /**
     * A managed Realm object created in fillRealm; reading it after the screen acts shows the
     * values the screen committed.
     */
    private Transaction transaction;

    @Before
    public void fillRealm() {
        realm = Realm.getInstance(TravelDbUtils.getDefaultRealmConfig());
        realm.beginTransaction();
        // The budget and category ids match what the transaction refers to, so the screen can look
        // up Wallet and Meal.
        Budget budget = realm.createObject(Budget.class, "eur");
        budget.setCountryCode("FR");
        budget.setCurrencyCode("EUR");
        budget.setName("Wallet");
        Category category = realm.createObject(Category.class, "meal");
        category.setName("Meal");
        category.setIcon("ic_category_food");
        transaction = realm.createObject(Transaction.class, "x1");
        transaction.setTravelId("t1");
        transaction.setBudgetId("eur");
        transaction.setCategoryId("meal");
        transaction.setAmount(20.0);
        transaction.setItemName("Crepes");
        transaction.setNote("by the river");
        transaction.setTransactionType(Transaction.TRANSACTION_TYPE_OUTCOME);
        transaction.setPaymentMethod(Transaction.PAYMENT_MATHOD_CASH);
        // Starts false, so one tap on the checkbox in the toggle test must store true.
        transaction.setIsPreparationCost(false);
        realm.commitTransaction();
    }

    @Test
    public void showsTheExpense() {
        TransactionDetailActivity activity = start();

        assertEquals("Crepes", text(activity, R.id.txtvItemName));
        assertEquals("Meal", text(activity, R.id.txtvCategory));
        assertEquals("Wallet", text(activity, R.id.txtvBudget));
        assertEquals("by the river", text(activity, R.id.txtvNote));
        // Only the substring 20.00 is required, leaving any text around the number unchecked; on
        // failure the message shows the actual text.
        assertTrue(text(activity, R.id.txtvAmount), text(activity, R.id.txtvAmount).contains("20.00"));
    }

    @Test
    public void togglingPreparationCostStoresIt() {
        TransactionDetailActivity activity = start();

        activity.findViewById(R.id.chkPreparationCost).performClick();

        assertTrue(transaction.getIsPreparationCost());
    }

    @Test
    public void editingTheNoteStoresAndShowsIt() {
        TransactionDetailActivity activity = start();

        // The leading and trailing spaces are typed on purpose; the stored and shown note are
        // expected to be trimmed.
        edit(activity, R.id.btnEditNote, "  under the bridge ");

        assertEquals("under the bridge", transaction.getNote());
        assertEquals("under the bridge", text(activity, R.id.txtvNote));
    }

    @Test
    public void editingTheItemNameStoresAndShowsIt() {
        TransactionDetailActivity activity = start();

        edit(activity, R.id.btnEditItemName, "Galettes");

        assertEquals("Galettes", transaction.getItemName());
        assertEquals("Galettes", text(activity, R.id.txtvItemName));
    }

    @Test
    public void aPhotoKeptOnlyRemotelyIsDownloadedAndShown() throws Exception {
        // The photo's url, photos/x1.jpg, names a file under the storage folder, and the test
        // writes no local file at x1.jpg, so the local file asserted later has to come from the
        // download.
        File remote = new File(FirebaseApp.getFolder("storage"), "photos/x1.jpg");
        remote.getParentFile().mkdirs();
        Files.write(remote.toPath(), new byte[] {1, 2, 3});
        realm.beginTransaction();
        Photo photo = realm.createObject(Photo.class, "p1");
        photo.setTransactionId("x1");
        photo.setLocalPath("x1.jpg");
        photo.setUrl("photos/x1.jpg");
        realm.commitTransaction();

        TransactionDetailActivity activity = start();

        assertTrue(new File(Common.getPhotoFilePath(activity, "x1.jpg")).exists());
        assertEquals(View.VISIBLE, activity.photoImage.getVisibility());
    }

    @Test
    public void deletingThePhotoInTheViewerRemovesIt() throws Exception {
        realm.beginTransaction();
        Photo photo = realm.createObject(Photo.class, "p1");
        photo.setTransactionId("x1");
        photo.setLocalPath("x1.jpg");
        photo.setUrl("photos/x1.jpg");
        realm.commitTransaction();
        TransactionDetailActivity activity = start();
        // The local file is created after start, so the viewer receives the path of an existing
        // file to delete.
        File file = new File(Common.getPhotoFilePath(activity, "x1.jpg"));
        file.getParentFile().mkdirs();
        file.createNewFile();

        activity.photoImage.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(file.getPath(), viewer.getStringExtra("photoPath"));
        // The viewer's result with need_delete_photo set must make the screen delete the file and
        // the Photo row and record the url in a RemovedPhoto.
        shadowOf(activity).receiveResult(viewer, android.app.Activity.RESULT_OK, new Intent().putExtra("need_delete_photo", true));

        assertFalse(file.exists());
        assertEquals(0, realm.where(Photo.class).findAll().size());
        assertEquals("photos/x1.jpg", realm.where(RemovedPhoto.class).findFirst().getUrl());
    }

    private static TransactionDetailActivity start() {
        Intent intent = new Intent(Common.getAppContext(), TransactionDetailActivity.class);
        intent.putExtra("transactionId", "x1");
        TransactionDetailActivity activity = Robolectric.buildActivity(TransactionDetailActivity.class, intent).setup().get();
        // Idling after setup lets posted work finish before tests read views or data.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the text dialog behind the button, types the text and saves. */
    private static void edit(TransactionDetailActivity activity, int button, String text) {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text field is found by walking the dialog window's views rather than by id.
        editText(dialog.getWindow().getDecorView()).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so whatever the positive button posts has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, preorder search that returns the first EditText at or under view, or null when
     * there is none; a view that is neither an EditText nor a ViewGroup ends its branch.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(TransactionDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
