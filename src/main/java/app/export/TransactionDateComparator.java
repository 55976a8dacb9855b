package app.export;

import app.model.Account;
import java.util.Comparator;
import java.util.Date;

public final class TransactionDateComparator implements Comparator {
  // Compare transactions by date order
  public final int t;

  public TransactionDateComparator(int transaction) {
      t = transaction;
    }

  public final int compareByDate(Account Account1, Account Account2) {
    int n = 0;
    switch (t) {
      case 0:
      Date d1 = Account1.getLastLogin();
      Date d2 = Account2.getLastLogin();
      if (d1.after(d2)) n = 1;
      else if (d1.before(d2)) n = -1;
     break;
      default:
          Date d12 = Account1.getLastLogin();
          Date d22 = Account2.getLastLogin();
          if (d12.after(d22)) n = 1;
          else if (d12.before(d22)) n = -1;
     break;
    }
   return n;
  }

    @Override
    public final int compare(Object a, Object b){
        switch (t) {
            case 0:
            return compareByDate((Account)a, (Account)b);
            default: return compareByDate((Account)a, (Account)b);
        }
    }
}
