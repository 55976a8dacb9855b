/*
 * Realm change listener for TravelActivity; the type says what changed: 0 the travel, 1
 * transactions, 2 budgets, any other value photos. Each branch prints a marker and reloads the
 * affected parts of the screen. A budget change reloads the transactions as well as the budgets.
 */
package app.export;

import com.selnoren.exnote.travel.model.Travel;
import com.selnoren.exnote.travel.TravelActivity;

public final class TravelChangeListener implements io.realm.RealmChangeListener {
    public final TravelActivity activity;
    public final int type;

   public TravelChangeListener(TravelActivity activity, int type) {
         this.activity = activity;
         this.type = type;
       }

    @Override
    public final void onChange(Object o) {
        final Travel travel;
       switch (type) {
           case 0:
          System.out.println("=== TRAVEL CHANGED ===");
          travel = activity.travel;
          // This throws NullPointerException if travel is null, before the validity check runs.
          travel.getClass();
           // A deleted travel is no longer valid, so the activity backs out instead of redrawing
           // its header.
           boolean valid = io.realm.RealmObject.isValid(travel);
           if (valid) activity.refreshHeader();
           else activity.onBackPressed();
         break;
           case 1:
           System.out.println("=== TRANSACTION CHANGED ===");
           activity.loadTransactions();
           break;
           case 2:
           System.out.println("=== BUDGET CHANGED ===");
           activity.loadBudgets();
           activity.loadTransactions();
           break;
           default:
           System.out.println("=== PHOTO CHANGED ===");
           activity.loadTransactions();
           break;
       }
    }
}
