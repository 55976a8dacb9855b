package app.export;

import android.content.DialogInterface;

import com.selnoren.exnote.travel.CategorySettingActivity;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Transaction;

import io.realm.RealmResults;

/**
 * The delete button of the category confirm dialog: the expenses in the category are left without
 * one, and the category is deleted, in one write.
 */
public final class DeleteCategoryClickListener implements DialogInterface.OnClickListener {
    public final CategorySettingActivity activity;
    public final Category category;
    public final RealmResults transactions;

    public DeleteCategoryClickListener(CategorySettingActivity activity, Category category, RealmResults transactions) {
        this.activity = activity;
        this.category = category;
        this.transactions = transactions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.realm.beginTransaction();
        for (Object transaction : transactions) {
            ((Transaction) transaction).setCategoryId(null);
        }
        category.deleteFromRealm();
        activity.realm.commitTransaction();
    }
}
