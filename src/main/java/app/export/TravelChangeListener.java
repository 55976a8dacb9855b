package app.export;

import app.model.Folder;
import com.selnoren.exnote.travel.TravelActivity;

public final class TravelChangeListener implements io.realm.i0_2 {
    public final TravelActivity t;
    public final int type;

   public TravelChangeListener(TravelActivity t, int type) {
         this.t = t;
         this.type = type;
       }

    @Override
    public final void a(Object o) {
        final Folder node;
       switch (type) {
           case 0:
          int code = TravelActivity.k0;
          t.getClass();
          System.out.println("=== TRAVEL CHANGED ===");
          node = t.F;
          node.getClass();
           boolean valid = io.realm.p0_2.f(node);
           if (valid) t.A();
           else t.onBackPressed();
         break;
           case 1:
           int code2 = TravelActivity.k0;
           t.getClass();
           System.out.println("=== TRANSACTION CHANGED ===");
           t.y();
           break;
           case 2:
           int code3 = TravelActivity.k0;
           t.getClass();
           System.out.println("=== BUDGET CHANGED ===");
           t.x();
           t.y();
           break;
           default:
           int code4 = TravelActivity.k0;
           t.getClass();
           System.out.println("=== PHOTO CHANGED ===");
           t.y();
           break;
       }
    }
}
