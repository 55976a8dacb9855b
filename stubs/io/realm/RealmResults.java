// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;

/**
 * The stored objects matching a query, evaluated again when read after any change to the store
 * (so it sees later commits). Iterators walk a snapshot, so deleting while iterating is safe.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions;
    private final Comparator<Object> order;
    private List<E> cache;
    private long cacheCount;

    RealmResults(Realm realm, Class<E> clazz, List<Predicate<Object>> conditions, Comparator<Object> order) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
        this.order = order;
    }

    List<E> snapshot() {
        Store store = realm.store;
        synchronized (store) {
            List<Object> rows = store.rows(clazz);
            if (cache == null || cacheCount != store.modCount) {
                List<E> found = new ArrayList<>();
                for (Object o : rows) if (conditions.stream().allMatch(c -> c.test(o))) found.add(clazz.cast(o));
                if (order != null) found.sort(order);
                cache = Collections.unmodifiableList(found);
                cacheCount = store.modCount;
            }
            return cache;
        }
    }

    @Override
    public E get(int location) {
        return snapshot().get(location);
    }

    @Override
    public int size() {
        return snapshot().size();
    }

    @Override
    public Iterator<E> iterator() {
        return snapshot().iterator();
    }

    public E first() {
        List<E> found = snapshot();
        if (found.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return found.get(0);
    }

    /** The objects as a JSON array; dates as "yyyy-MM-dd HH:mm:ss" (UTC), embedded objects nested. */
    public String asJSON() {
        JSONArray array = new JSONArray();
        for (E e : snapshot()) array.put(Model.of(e.getClass()).toJson(e, true));
        return array.toString();
    }

    /** Told on the main looper after a commit that changed these results or one of their objects. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.check();
        realm.store.watch(realm, this, listener);
    }

    public void removeAllChangeListeners() {
        realm.store.unwatch(this);
    }

    /** Needs a write transaction. */
    public boolean deleteAllFromRealm() {
        List<E> found = snapshot();
        for (E e : found) realm.store.delete(e);
        return !found.isEmpty();
    }
}
