/*
 * Holds an empty MethodCache marker and a mutable static slot for a cached MethodCache.
 */
package continuations;

import reflection.MethodCache;

public abstract class Sentinels {
    public static final MethodCache EMPTY = new MethodCache(null, null, null);
    public static MethodCache cached;
}
