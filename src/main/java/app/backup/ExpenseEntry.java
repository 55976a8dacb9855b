/*
 * Holds one expense: an amount, a day number, a date, a note and a list of items fixed at
 * construction.
 */
package app.backup;

import java.util.ArrayList;
import java.util.Date;

public final class ExpenseEntry {
   public double amount;
   public int dayNumber;
   public Date date;
   public final ArrayList items;
   public String note;

   public ExpenseEntry(ArrayList items) {
      this.items = items;
   }
}
