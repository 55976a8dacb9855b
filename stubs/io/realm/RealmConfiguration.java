// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

import android.content.Context;

import java.io.File;

/** Where a store file lives (directory + name), its schema version and its migration. */
public class RealmConfiguration {
    private final File directory;
    private final String name;
    private final long schemaVersion;
    final RealmMigration migration;

    protected RealmConfiguration(File directory, String name, long schemaVersion, RealmMigration migration) {
        this.directory = directory;
        this.name = name;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public String getPath() {
        return new File(directory, name).getAbsolutePath();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public static class Builder {
        private File directory;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        /** Defaults: Realm.init's context's files directory, "default.realm", version 0, no migration. */
        public Builder() {
            Context context = Realm.getApplicationContext();
            if (context == null)
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            directory = context.getFilesDir();
        }

        public Builder directory(File directory) {
            if (directory == null) throw new IllegalArgumentException("Non-null 'dir' required.");
            this.directory = directory;
            return this;
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) throw new IllegalArgumentException("A non-empty filename must be provided");
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher.");
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            // Null is taken as no migration here; Realm Java's Builder.migration throws
            // IllegalArgumentException for a null migration.
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            // The directory is made here and a failure is ignored. Realm Java's directory() makes
            // it at once and throws IllegalArgumentException when it can't be made or written to.
            directory.mkdirs();
            return new RealmConfiguration(directory, name, schemaVersion, migration);
        }
    }
}
