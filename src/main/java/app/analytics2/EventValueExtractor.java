/*
 * Function that extracts an EventEntry's value field; CompatHelpers.valueComparator uses it as the
 * sort key, and a non-EventEntry argument throws ClassCastException.
 */
package app.analytics2;

import java.util.function.Function;

public final class EventValueExtractor implements Function {
    public static final EventValueExtractor INSTANCE = new EventValueExtractor();

    @Override
    public final Object apply(Object entry) {
        return ((EventEntry) entry).value;
    }
}
