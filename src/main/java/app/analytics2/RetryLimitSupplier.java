/*
 * Singleton FlagSupplier whose get reads FlagRegistry.FLAGS, which initializes that class, then
 * returns zzoo.zzb() as an Object.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzoo;

import java.util.List;

public final class RetryLimitSupplier implements FlagSupplier {
    public static final RetryLimitSupplier INSTANCE = new RetryLimitSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.FLAGS;
        return zzoo.zzb();
    }
}
