/*
 * Sync subclass that only forwards the app and native pointer to Sync.
 */
package app.auth2;

import io.realm.mongodb.App;
import io.realm.mongodb.sync.Sync;

public final class SyncRequest extends Sync {

    public SyncRequest(App app, long nativePtr) {
        super(app, nativePtr);
    }
}
