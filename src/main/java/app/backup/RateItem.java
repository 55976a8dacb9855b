package app.backup;

import java.util.ArrayList;

public final class RateItem implements Comparable {
   public String code;
   public String name;
   public int rank;
   public String symbol;
   public double rate;
   public ArrayList history;

   @Override
   public final int compareTo(Object other) {
      RateItem otherItem = (RateItem)other;
      double rate = this.rate;
      double otherRate = otherItem.rate;
      if (rate < otherRate) {
         return -1;
      } else {
         return rate > otherRate ? 1 : 0;
      }
   }
}
