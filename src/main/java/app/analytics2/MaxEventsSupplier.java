/*
 * Singleton FlagSupplier whose get reads FlagRegistry.FLAGS, which initializes that class, then
 * returns zzou.zza() as an Object.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzou;

import java.util.List;

public final class MaxEventsSupplier implements FlagSupplier {
    public static final MaxEventsSupplier INSTANCE = new MaxEventsSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.FLAGS;
        return zzou.zza();
    }
}
