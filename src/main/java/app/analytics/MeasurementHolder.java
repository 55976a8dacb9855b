/*
 * Takes a measurement object in its constructor but keeps no reference to it.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzdf;

public final class MeasurementHolder {
   public MeasurementHolder(zzdf measurement) {
   }
}
