/*
 * Orders items by kind. Kind 0 compares Account objects by getLastLogin(), and any other kind
 * compares ExpenseEntry objects by note, ascending in both cases.
 */
package app.export;

import java.util.Comparator;

import app.backup.ExpenseEntry;
import app.model.Account;

public final class SortComparator implements Comparator {
  public final int kind;

  public SortComparator(int kind) {
    this.kind = kind;
  }

  @Override // java.util.Comparator
  public final int compare(Object first, Object second) {
    switch (this.kind) {
      case 0:
        // Both arguments must be of the kind's type, or the casts throw ClassCastException.
        return ((Account) first).getLastLogin().compareTo(((Account) second).getLastLogin());
      default:
        return ((ExpenseEntry) first).note.compareTo(((ExpenseEntry) second).note);
    }
  }
}
