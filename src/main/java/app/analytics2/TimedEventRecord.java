/*
 * Immutable record of the counters and timestamps for one named event from one origin. Updates
 * create a new instance through withUpdates instead of changing fields.
 */
package app.analytics2;

public final class TimedEventRecord {
    public final String name;
    public final String origin;
    public final long count;
    public final long totalCount;
    public final Boolean consent;
    public final Long sessionCount;
    public final Long extraCount;
    public final Long timeOnScreen;
    public final long timestamp;
    public final long lastTimestamp;
    public final long firstTimestamp;

    /**
     * Short form: only count is set, every timestamp and totalCount are 0, and the optional Longs
     * and consent are null.
     */
    public TimedEventRecord(String name, String origin, long count) {
        this(name, origin, 0L, 0L, 0L, count, 0L, null, null, null, null);
    }

    /**
     * Argument order differs from field order: count comes sixth, after the three timestamps, and
     * consent comes last.
     */
    public TimedEventRecord(String name, String origin, long timestamp, long lastTimestamp, long firstTimestamp, long count, long totalCount, Long sessionCount, Long timeOnScreen, Long extraCount, Boolean consent) {
        com.bumptech.glide.c_2.i(name);
        com.bumptech.glide.c_2.i(origin);
        // These conditions cover the three timestamps and totalCount; count is not among them.
        com.bumptech.glide.c_2.d(timestamp >= 0);
        com.bumptech.glide.c_2.d(lastTimestamp >= 0);
        com.bumptech.glide.c_2.d(firstTimestamp >= 0);
        com.bumptech.glide.c_2.d(totalCount >= 0);
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.lastTimestamp = lastTimestamp;
        this.firstTimestamp = firstTimestamp;
        this.count = count;
        this.totalCount = totalCount;
        this.sessionCount = sessionCount;
        this.timeOnScreen = timeOnScreen;
        this.extraCount = extraCount;
        this.consent = consent;
    }

    /**
     * Copies the record and replaces only timeOnScreen, extraCount and consent; the other fields
     * carry over unchanged.
     */
    public final TimedEventRecord withUpdates(Long timeOnScreen, Long extraCount, Boolean consent) {
        Boolean storedConsent = consent;
        // False is stored as null, so consent ends up only TRUE or null: withUpdates(a, b, false)
        // yields null, and TRUE stays TRUE.
        if (consent != null && !consent.booleanValue()) {
            storedConsent = null;
        }
        return new TimedEventRecord(this.name, this.origin, this.timestamp, this.lastTimestamp, this.firstTimestamp, this.count, this.totalCount, this.sessionCount, timeOnScreen, extraCount, storedConsent);
    }
}
