package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over a sequence of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntProgressionIterator implements Iterator<Object> {
    public boolean hasNext;

    public final int step;
    public final int last;
    public int next;

    /**
     * Creates IntProgressionIterator for given range of {@code start} to {@code end} and given incrementing {@code step}
     * @param start first value of this iterator. Will be returned as first result by next() call if the range is not empty
     * @param end last value of this iterator
     * @param step amount of change applied to the last returned value
     */
    public IntProgressionIterator(int start, int end, int step) {
        // The range is empty when start lies past end in the step's direction; for example, (5, 1,
        // 1) yields nothing.
        this.hasNext = (
                step > 0 ?
                        start <= end // increment
                        : start >= end // decrement
        );

        this.step = step;
        this.last = end;
        // For an empty range, next is set to end, so the first nextInt call hits last with hasNext
        // false and throws.
        this.next = this.hasNext ? start : end;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Object next() {
        return nextBoxed();
    }

    public Object nextBoxed() {
        return nextInt();
    }

    public int nextInt() {
        int value = next;
        // Iteration stops only on equality with last, so end must be reachable from start in whole
        // steps; (1, 6, 2) yields 1, 3, 5, 7 and never stops.
        if (value == last) {
            if (!hasNext)
                throw new NoSuchElementException();
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }

    /**
     * Removing elements from read-only {@link Iterator} is not supported.
     * @throws UnsupportedOperationException
     */
    @Override
    public void remove() {
        throwReadOnly();
        throw null;
    }

    public void throwReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
