package app.analytics2;

import com.google.android.gms.internal.measurement.zzpy;

import java.util.List;

/**
 * Reads zzpy.zzc() on every call. No value is cached in this supplier.
 */
public final class ThrottleFlagSupplier implements FlagSupplier {
    public static final ThrottleFlagSupplier INSTANCE = new ThrottleFlagSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.FLAGS;
        return zzpy.zzc();
    }
}
