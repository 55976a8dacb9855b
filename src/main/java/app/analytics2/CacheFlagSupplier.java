/*
 * Singleton FlagSupplier whose get reads FlagRegistry.FLAGS, which initializes that class, then
 * returns zznk.zzb() as an Object.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zznk;

import java.util.List;

public final class CacheFlagSupplier implements FlagSupplier {
    public static final CacheFlagSupplier INSTANCE = new CacheFlagSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.FLAGS;
        return zznk.zzb();
    }
}
