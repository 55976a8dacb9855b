package app.export;

import app.backup.ExpenseEntry;
import app.model.Account;

import java.util.Comparator;

public final class SortComparator2 implements Comparator {
    public final int mode;

    public SortComparator2(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        return switch (mode) {
            case 0 -> {
                Account left = (Account) a;
                Account right = (Account) b;
                yield left.getName().compareTo(right.getName());
            }
            default -> {
                ExpenseEntry left = (ExpenseEntry) a;
                ExpenseEntry right = (ExpenseEntry) b;
                yield left.name.compareTo(right.name);
            }
        };
    }

}
