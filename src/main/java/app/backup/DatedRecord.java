/*
 * Holds a named, dated record with a description and a size, ordered by date so that newer records
 * sort first.
 */
package app.backup;

import java.util.Date;

public final class DatedRecord implements Comparable {
   public String description;
   public Date date;
   public String name;
   public long size;

   // Newer records sort first.
   @Override
   public final int compareTo(Object other) {
      DatedRecord otherRecord = (DatedRecord)other;
      // Both dates must be non-null; records with equal dates compare as 0.
      if (this.date.before(otherRecord.date)) {
         return 1;
      } else {
         return this.date.after(otherRecord.date) ? -1 : 0;
      }
   }
}
