/*
 * Singleton FlagSupplier whose get reads FlagRegistry.FLAGS, which initializes that class, then
 * returns zzob.zzb() as an Object.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzob;

import java.util.List;

public final class ParcelSizeFlagSupplier implements FlagSupplier {
    public static final ParcelSizeFlagSupplier INSTANCE = new ParcelSizeFlagSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.FLAGS;
        return zzob.zzb();
    }
}
