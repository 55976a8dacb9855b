// Stand-in for the MongoDB Realm app and sync (no server here): users live in a local file.
package io.realm.mongodb.sync;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.mongodb.User;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A user's partition as a local Realm file (nothing is synced):
 * files/mongodb-realm/<userId>/<partition>.realm.
 */
public class SyncConfiguration extends RealmConfiguration {
    private SyncConfiguration(File directory, String name, long schemaVersion) {
        super(directory, name, schemaVersion, null);
    }

    public static class Builder {
        private final File directory;
        private final String name;
        private long schemaVersion;

        public Builder(User user, String partitionValue) {
            Context context = Realm.getApplicationContext();
            if (context == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a SyncConfiguration");
            // Any non-null user is accepted here, logged in or not, unlike Realm Java, which
            // rejects a user who is not logged in or whose authentication has expired.
            if (user == null) throw new IllegalArgumentException("Non-null 'user' required.");
            if (partitionValue == null) throw new IllegalArgumentException("Non-null 'partitionValue' required.");
            directory = new File(context.getFilesDir(), "mongodb-realm/" + user.getId());
            name = URLEncoder.encode(partitionValue, StandardCharsets.UTF_8) + ".realm";
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher.");
            this.schemaVersion = schemaVersion;
            return this;
        }

        public SyncConfiguration build() {
            directory.mkdirs();
            return new SyncConfiguration(directory, name, schemaVersion);
        }
    }
}
