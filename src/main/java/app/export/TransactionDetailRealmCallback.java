package app.export;

import android.text.TextUtils;

import com.selnoren.exnote.travel.model.Transaction;
import com.selnoren.exnote.travel.model.Category;
import com.selnoren.exnote.travel.model.Photo;
import com.selnoren.exnote.travel.model.Budget;
import com.selnoren.exnote.travel.TransactionDetailActivity;

import io.realm.RealmQuery;

public final class TransactionDetailRealmCallback implements io.realm.RealmChangeListener {
    public final int type;
    public final TransactionDetailActivity t;

    public TransactionDetailRealmCallback(TransactionDetailActivity activity, int folder) {
        this.t = activity;
        this.type = folder;
    }

    @Override
    public final void onChange(Object o) {
        RealmQuery<Budget> t1;
        Transaction foreignFolder;
       switch (type) {
           case 0:
           io.realm.RealmModel changedObject = (io.realm.RealmModel)o;
           t1 = this.t.realm.where(Budget.class);
           t1.equalTo("_id", this.t.transaction.getBudgetId());
           Budget transaction = t1.findFirst();
           this.t.transaction.setTempBudget(transaction);
           if (this.t.photos.size() > 0) {
               this.t.transaction.setTempPhoto((Photo) this.t.photos.first());
           }

           if (!TextUtils.isEmpty(this.t.transaction.getCategoryId())) {
               RealmQuery<Category> t3 = this.t.realm.where(Category.class);
               t3.equalTo("_id", this.t.transaction.getCategoryId());
               Category category = t3.findFirst();
               this.t.transaction.setTempCategory(category);
           }

           this.t.refresh();
           break;
           default:
               io.realm.RealmResults changedResults = (io.realm.RealmResults)o;
            if (this.t.photos.size() > 0) {
               foreignFolder = this.t.transaction;
               foreignFolder.setTempPhoto((Photo) this.t.photos.first());
            } else {
               foreignFolder = this.t.transaction;
               foreignFolder.setTempPhoto(null);
            }
            this.t.refresh();
            break;
        }
    }
}
