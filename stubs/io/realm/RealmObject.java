// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

/**
 * Base of the model classes. A stored object is the Java object itself, shared by every Realm of
 * its file; its setters change it directly (inside a transaction), and the commit writes it.
 */
public abstract class RealmObject implements RealmModel {
    transient Store store; // null: not stored
    transient boolean removed;

    /** False once deleted or once every Realm of its file is closed; true for an unmanaged object. */
    public final boolean isValid() {
        return store == null || (store.open && !removed);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    public final void deleteFromRealm() {
        if (store == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        if (!isValid()) throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        store.delete(this);
    }

    /** Told on the main looper after a commit that changed or deleted this object. */
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (store == null) throw new IllegalArgumentException("Only managed objects can have change listeners.");
        store.watch(null, this, listener);
    }

    public final void removeAllChangeListeners() {
        if (store != null) store.unwatch(this);
    }
}
