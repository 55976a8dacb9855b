package app.export;

import android.text.TextUtils;

import app.model.Account;
import app.model.Category;
import app.model.CoverPhoto;
import app.model.Transaction;
import com.selnoren.exnote.travel.TransactionDetailActivity;

import io.realm.RealmQuery;

public final class TransactionDetailRealmCallback implements io.realm.i0_2 {
    public final int type;
    public final TransactionDetailActivity t;

    public TransactionDetailRealmCallback(TransactionDetailActivity activity, int folder) {
        this.t = activity;
        this.type = folder;
    }

    @Override
    public final void a(Object o) {
        RealmQuery<Transaction> t1;
        Account foreignFolder;
       switch (type) {
           case 0:
           io.realm.n0_2 changedObject = (io.realm.n0_2)o;
           t1 = this.t.D.h0(Transaction.class);
           t1.b("_id", this.t.F.getAddress());
           Transaction transaction = t1.d();
           this.t.F.transaction = transaction;
           if (this.t.G.w() > 0) {
               this.t.F.coverPhoto = (CoverPhoto) this.t.G.e.a();
           }

           if (!TextUtils.isEmpty(this.t.F.getAvatarUrl())) {
               RealmQuery<Category> t3 = this.t.D.h0(Category.class);
               t3.b("_id", this.t.F.getAvatarUrl());
               Category category = t3.d();
               this.t.F.category = category;
           }

           this.t.r();
           break;
           default:
               io.realm.v0_2 changedResults = (io.realm.v0_2)o;
            if (this.t.G.w() > 0) {
               foreignFolder = this.t.F;
               foreignFolder.coverPhoto = (CoverPhoto) this.t.G.e.a();
            } else {
               foreignFolder = this.t.F;
               foreignFolder.coverPhoto = null;
            }
            this.t.r();
            break;
        }
    }
}
