/*
 * Singleton FlagSupplier that reads FlagRegistry.FLAGS, which initializes that class, then returns
 * zzne.zzab() narrowed to int and boxed as an Integer.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzne;

import java.util.List;

public final class IntValueSupplier implements FlagSupplier {
    public static final IntValueSupplier INSTANCE = new IntValueSupplier();

    @Override
    public final Object get() {
        List list = FlagRegistry.FLAGS;
        return (int) zzne.zzab();
    }
}
