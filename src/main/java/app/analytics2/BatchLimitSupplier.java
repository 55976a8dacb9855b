/*
 * Singleton FlagSupplier whose get reads FlagRegistry.FLAGS, which initializes that class, then
 * returns zzpy.zzb() as an Object.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzpy;

import java.util.List;

public final class BatchLimitSupplier implements FlagSupplier {
    public static final BatchLimitSupplier INSTANCE = new BatchLimitSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.FLAGS;
        return zzpy.zzb();
    }
}
