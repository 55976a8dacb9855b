/*
 * Orders Transaction objects by transaction date, earliest first, for sorting. Both kinds compare
 * the same way.
 */
package app.export;

import com.selnoren.exnote.travel.model.Transaction;
import java.util.Comparator;
import java.util.Date;

public final class TransactionDateComparator implements Comparator {
  // Compare transactions by date order
  public final int kind;

  public TransactionDateComparator(int kind) {
      this.kind = kind;
    }

  /**
   * Returns 1 when the first date is later, -1 when it is earlier, and 0 when they are equal. A
   * null date throws NullPointerException.
   */
  public final int compareByDate(Transaction first, Transaction second) {
    int n = 0;
    switch (kind) {
      case 0:
      Date d1 = first.getTransactionDate();
      Date d2 = second.getTransactionDate();
      if (d1.after(d2)) n = 1;
      else if (d1.before(d2)) n = -1;
     break;
      default:
          Date d12 = first.getTransactionDate();
          Date d22 = second.getTransactionDate();
          if (d12.after(d22)) n = 1;
          else if (d12.before(d22)) n = -1;
     break;
    }
   return n;
  }

    @Override
    public final int compare(Object a, Object b){
        switch (kind) {
            case 0:
            return compareByDate((Transaction)a, (Transaction)b);
            default: return compareByDate((Transaction)a, (Transaction)b);
        }
    }
}
