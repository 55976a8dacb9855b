/*
 * Realm change listener that fills derived fields on TransactionDetailActivity's transaction and
 * then redraws the screen. Type 0 looks up the budget by budgetId, takes the first photo, and
 * looks up the category when categoryId is set, storing each as a temp field. Any other type only
 * refreshes the temp photo. Both branches end with refresh(), so the screen reads the temp fields
 * just set.
 */
package app.export;

import android.text.TextUtils;

import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.TransactionDetailActivity;

import io.realm.RealmQuery;

public final class TransactionDetailRealmCallback implements io.realm.RealmChangeListener {
    public final int type;
    public final TransactionDetailActivity activity;

    public TransactionDetailRealmCallback(TransactionDetailActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onChange(Object o) {
        RealmQuery<Budget> budgetQuery;
        Transaction transaction;
       switch (type) {
           case 0:
           budgetQuery = this.activity.realm.where(Budget.class);
           budgetQuery.equalTo("_id", this.activity.transaction.getBudgetId());
           // findFirst returns null when no budget has that id, and the null is stored as the temp
           // budget.
           Budget budget = budgetQuery.findFirst();
           this.activity.transaction.setTempBudget(budget);
           // With no photos, this branch leaves any earlier temp photo in place, while the other
           // branch clears it.
           if (this.activity.photos.size() > 0) {
               this.activity.transaction.setTempPhoto(this.activity.photos.first());
           }

           // An empty or null category id skips the lookup and keeps any earlier temp category.
           if (!TextUtils.isEmpty(this.activity.transaction.getCategoryId())) {
               RealmQuery<Category> categoryQuery = this.activity.realm.where(Category.class);
               categoryQuery.equalTo("_id", this.activity.transaction.getCategoryId());
               Category category = categoryQuery.findFirst();
               this.activity.transaction.setTempCategory(category);
           }

           this.activity.refresh();
           break;
           default:
            if (this.activity.photos.size() > 0) {
               transaction = this.activity.transaction;
               transaction.setTempPhoto(this.activity.photos.first());
            } else {
               transaction = this.activity.transaction;
               transaction.setTempPhoto(null);
            }
            this.activity.refresh();
            break;
        }
    }
}
