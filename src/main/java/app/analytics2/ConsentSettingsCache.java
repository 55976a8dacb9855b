/*
 * Cache holding up to 20 zzb entries keyed by app id. On a miss, create looks up that app's
 * zzfc.zzd settings in the ConfigStore. When those settings are present and non-empty, it applies
 * or loads them and then returns the app's entry from the store's engineCache.
 */
package app.analytics2;

import android.text.TextUtils;

import collection.BoundedCache;
import collection.KeyValueMap;

import com.google.android.gms.internal.measurement.zzb;
import com.google.android.gms.internal.measurement.zzfc;

public final class ConsentSettingsCache extends BoundedCache {

    public final ConfigStore store;

    public ConsentSettingsCache(ConfigStore settings) {
        super(20);
        this.store = settings;
    }

    @Override
    public final Object create(Object key) {
        String appId = (String) key;
        com.bumptech.glide.c_2.i(appId);
        ConfigStore store = this.store;
        // Readiness is checked before any of the store's maps are read.
        store.checkReady();
        com.bumptech.glide.c_2.i(appId);
        boolean isEmpty = TextUtils.isEmpty(appId);
        zzb result = null;
        KeyValueMap settings = store.settings;
        boolean hasSettings = false;
        // An empty app id skips the lookup and yields null.
        if (!isEmpty) {
            zzfc.zzd appSettings = (zzfc.zzd) settings.getOrDefault(appId, null);
            // Settings whose zza() is 0 count as absent, so create returns null without touching
            // engineCache.
            if (appSettings != null && appSettings.zza() != 0) {
                hasSettings = true;
            }
        }
        if (hasSettings) {
            // The map is read again here: a present non-null entry is applied directly, and
            // otherwise loadSettings handles the app id.
            if (settings.containsKey(appId) && settings.getOrDefault(appId, null) != null) {
                store.applySettings(appId, (zzfc.zzd) settings.getOrDefault(appId, null));
            } else {
                store.loadSettings(appId);
            }
            // Null when engineCache holds no entry for appId after the settings were applied.
            result = (zzb) store.engineCache.snapshot().get(appId);
        }
        return result;
    }
}
