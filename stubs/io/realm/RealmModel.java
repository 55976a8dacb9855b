// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

/** Marker of the model classes (they extend RealmObject). */
public interface RealmModel {
}
