/*
 * Orders two items ascending by text. Mode 0 casts both to Transaction and compares item names;
 * any other mode casts both to ExpenseEntry and compares their notes.
 */
package app.export;

import app.backup.ExpenseEntry;
import com.selnoren.exnote.travel.model.Transaction;

import java.util.Comparator;

public final class ItemNameComparator implements Comparator {
    public final int mode;

    public ItemNameComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        return switch (mode) {
            case 0 -> {
                Transaction left = (Transaction) a;
                Transaction right = (Transaction) b;
                // String.compareTo is case-sensitive and compares UTF-16 code units, so "Taxi"
                // sorts before "bus"; a null name throws NullPointerException.
                yield left.getItemName().compareTo(right.getItemName());
            }
            default -> {
                ExpenseEntry left = (ExpenseEntry) a;
                ExpenseEntry right = (ExpenseEntry) b;
                yield left.note.compareTo(right.note);
            }
        };
    }

}
