/*
 * Groups a category's name, color, icon and total with per-currency totals, and orders items by
 * total, smallest first.
 */
package app.backup;

import java.util.ArrayList;

public final class RateItem implements Comparable {
   public String categoryId;
   public String name;
   public int color;
   public String icon;
   public double total;
   public ArrayList currencyTotals;

   @Override
   public final int compareTo(Object other) {
      RateItem otherItem = (RateItem)other;
      double total = this.total;
      double otherTotal = otherItem.total;
      // Comparing with < and > makes a NaN total compare equal to every other total.
      if (total < otherTotal) {
         return -1;
      } else {
         return total > otherTotal ? 1 : 0;
      }
   }
}
