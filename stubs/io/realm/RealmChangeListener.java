// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

/** Told, on the main looper, that what it watches changed in a committed transaction. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
