// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

/** Run when a store file whose schema version is below the configuration's is opened. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
