// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One open handle on a store file (see Store): queries, write transactions and the copies in and
 * out. Writes must sit between beginTransaction and commitTransaction; the commit writes the file
 * and, on the main looper, tells the change listeners whose results or objects changed.
 */
public class Realm {
    private static volatile Context applicationContext;

    final Store store;
    private final RealmConfiguration configuration;
    private volatile boolean closed;

    private Realm(Store store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    /** Keeps the context: its files directory is the default directory of a configuration. */
    public static void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** Opens the file (reading it, or creating it), migrating it first when it is older. */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        return new Realm(Store.open(configuration), configuration);
    }

    /** Opens on the calling thread; the callback runs on the main looper. */
    public static void getInstanceAsync(RealmConfiguration configuration, Callback callback) {
        if (callback == null) throw new IllegalArgumentException("A non-null callback must be provided");
        Realm realm = null;
        RuntimeException error = null;
        try {
            realm = getInstance(configuration);
        } catch (RuntimeException e) {
            error = e;
        }
        Realm opened = realm;
        RuntimeException failure = error;
        Store.post(() -> {
            if (failure != null) callback.onError(failure);
            else callback.onSuccess(opened);
        });
    }

    public abstract static class Callback {
        public abstract void onSuccess(Realm realm);

        public void onError(Throwable exception) {
            throw new RealmException("Realm could not be opened.", exception);
        }
    }

    void check() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        store.check();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        return closed;
    }

    /** An open transaction of this handle is cancelled; the file is dropped when its last handle closes. */
    public void close() {
        if (closed) return;
        if (store.inTransaction(this)) store.end(this, false);
        store.unwatchRealm(this);
        closed = true;
        store.release();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        check();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        check();
        store.begin(this);
    }

    public void commitTransaction() {
        check();
        store.end(this, true);
    }

    public boolean isInTransaction() {
        return store.inTransaction(this);
    }

    /** Rolls back the changes of the open write transaction. */
    public void cancelTransaction() {
        check();
        store.end(this, false);
    }

    /** A new stored object with this primary key; its @Required fields start at 0, "" or false. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        check();
        return clazz.cast(store.create(clazz, primaryKeyValue));
    }

    /** Stores a copy of each object, or copies its fields into the stored object with the same primary key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        if (objects != null)
            for (E object : objects) {
                check();
                stored.add((E) store.insert(nonNull(object)));
            }
        return stored;
    }

    private static <E> E nonNull(E object) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        return object;
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        check();
        store.deleteAll(clazz);
    }

    /** Objects in the form RealmResults.asJSON gives; dates may also be ISO-8601 in UTC or epoch milliseconds. */
    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, JSONArray json) {
        check();
        if (clazz == null || json == null) return;
        for (int i = 0; i < json.length(); i++) {
            if (json.optJSONObject(i) == null) throw new RealmException("Not a JSON object at " + i + ": " + json.opt(i));
            store.insertJson(clazz, json.optJSONObject(i));
        }
    }

    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, String json) {
        if (clazz == null || json == null || json.isEmpty()) return;
        try {
            createAllFromJson(clazz, new JSONArray(json));
        } catch (JSONException e) {
            throw new RealmException("Could not create JSON array from string", e);
        }
    }

    /** Writes the store to a new file (which must not exist yet) in the store file's form. */
    public void writeCopyTo(File destination) {
        check();
        if (destination == null) throw new IllegalArgumentException("The destination argument cannot be null");
        store.writeCopy(destination);
    }

    public void removeAllChangeListeners() {
        check();
    }
}
