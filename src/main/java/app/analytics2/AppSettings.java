/*
 * Holds per-app identifiers and flags in public mutable fields, filled once by the constructor
 * from an optional zzdd config. With a null config only the application context and initialTime
 * are set, and every other field keeps its default.
 */
package app.analytics2;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.internal.measurement.zzdd;

/** Per-app in-memory state. */
public final class AppSettings {

    public String appId;
    public String gmpAppId;
    public String appInstanceId;
    public boolean dataCollectionEnabled = true;
    public long installTime;
    public String appVersion;
    public Boolean dataCollectionDefault;
    public zzdd config;
    public final Context appContext;
    public final Long initialTime;

    public AppSettings(Context context, zzdd config, Long initialTime) {
        com.bumptech.glide.c_2.m(context);
        // The application context is kept rather than the context passed in.
        Context applicationContext = context.getApplicationContext();
        com.bumptech.glide.c_2.m(applicationContext);
        this.appContext = applicationContext;
        this.initialTime = initialTime;
        // Without a config, dataCollectionEnabled stays true and dataCollectionDefault stays null.
        if (config != null) {
            this.config = config;
            this.appId = config.zzf;
            this.gmpAppId = config.zze;
            this.appInstanceId = config.zzd;
            this.dataCollectionEnabled = config.zzc;
            this.installTime = config.zzb;
            this.appVersion = config.zzh;
            BaseBundle bundle = config.zzg;
            if (bundle != null) {
                // A bundle lacking the key yields true, so this field is null only when the config
                // or its bundle is null.
                this.dataCollectionDefault = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }

}
