package app.sorting;

import java.util.Comparator;

import app.backup.CountryCurrency;

/**
 * Kind 5 orders CountryCurrency by country name; any other kind (6) orders it by currency code.
 * Both are ascending, and a null value throws NullPointerException.
 */
public final class IndexedComparator implements Comparator {
  public final int kind;

  public IndexedComparator(int kind) {
    this.kind = kind;
  }

  @Override // java.util.Comparator
  public final int compare(Object first, Object second) {
    switch (this.kind) {
      case 5:
        return ((CountryCurrency) first).countryName.compareTo(((CountryCurrency) second).countryName);
      default:
        return ((CountryCurrency) first).currencyCode.compareTo(((CountryCurrency) second).currencyCode);
    }
  }
}
