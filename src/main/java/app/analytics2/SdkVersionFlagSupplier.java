/*
 * Singleton FlagSupplier whose get reads FlagRegistry.FLAGS, which initializes that class, then
 * returns zzpa.zze() as an Object.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzpa;

import java.util.List;

public final class SdkVersionFlagSupplier implements FlagSupplier {
    public static final SdkVersionFlagSupplier INSTANCE = new SdkVersionFlagSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.FLAGS;
        return zzpa.zze();
    }
}
