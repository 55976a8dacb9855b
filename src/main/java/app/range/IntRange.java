/*
 * Integer range whose membership, emptiness, equality, hashing and text use only first and last,
 * never the step.
 */
package app.range;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends IntProgression {

    public IntRange(int start, int end, int step) {
        super(start, end, step);
    }

    /**
     * The test is inclusive at both ends, so 3..5 contains 3 and 5.
     */
    public boolean contains(int value) {
        return first <= value && value <= last;
    }

    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // All empty ranges are equal whatever their bounds, for example 5..1 and 1..0.
            if (isEmpty() && ((IntRange) other).isEmpty())
                return true;

            IntRange range = (IntRange) other;
            return first == range.first && last == range.last;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A fixed value for every empty range keeps hashCode consistent with equals.
        if (this.isEmpty())
            return -1;

        int result = first;
        // Example: 2..5 gives 2*31+5 = 67.
        result = result * 31 + last;
        return result;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }

    /**
     * Built with start 1 and end 0, so that first exceeds last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);
}
