// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

/** The classes of the store during a migration, by name. */
public class RealmSchema {
    private final Store store;

    RealmSchema(Store store) {
        this.store = store;
    }

    public RealmObjectSchema create(String className) {
        if (store.tables.containsKey(className)) throw new IllegalArgumentException("Class already exists: " + className);
        Store.Table t = new Store.Table(className);
        store.tables.put(className, t);
        return new RealmObjectSchema(store, t);
    }

    /** Null when the store has no such class. */
    public RealmObjectSchema get(String className) {
        Store.Table t = store.tables.get(className);
        return t == null ? null : new RealmObjectSchema(store, t);
    }

    /** Drops the class and its rows (nothing happens when it is absent). */
    public void remove(String className) {
        store.tables.remove(className);
    }
}
