/*
 * Pairs an integer index with a list of items, both fixed at construction.
 */
package app.backup;

import java.util.ArrayList;

public final class IndexedList {
   public final int index;
   public final ArrayList items;

   public IndexedList(int index, ArrayList items) {
      this.index = index;
      this.items = items;
   }
}
