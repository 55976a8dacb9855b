package app.export;

import com.selnoren.exnote.travel.model.Travel;
import com.selnoren.exnote.travel.TravelActivity;

public final class TravelChangeListener implements io.realm.RealmChangeListener {
    public final TravelActivity t;
    public final int type;

   public TravelChangeListener(TravelActivity t, int type) {
         this.t = t;
         this.type = type;
       }

    @Override
    public final void onChange(Object o) {
        final Travel node;
       switch (type) {
           case 0:
          int code = TravelActivity.REQUEST_CODE;
          t.getClass();
          System.out.println("=== TRAVEL CHANGED ===");
          node = t.travel;
          node.getClass();
           boolean valid = io.realm.RealmObject.isValid(node);
           if (valid) t.refreshHeader();
           else t.onBackPressed();
         break;
           case 1:
           int code2 = TravelActivity.REQUEST_CODE;
           t.getClass();
           System.out.println("=== TRANSACTION CHANGED ===");
           t.loadTransactions();
           break;
           case 2:
           int code3 = TravelActivity.REQUEST_CODE;
           t.getClass();
           System.out.println("=== BUDGET CHANGED ===");
           t.loadBudgets();
           t.loadTransactions();
           break;
           default:
           int code4 = TravelActivity.REQUEST_CODE;
           t.getClass();
           System.out.println("=== PHOTO CHANGED ===");
           t.loadTransactions();
           break;
       }
    }
}
