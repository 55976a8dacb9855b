// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** Conditions (all must hold) and sort keys (first one first) over one class; unknown fields throw. */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Model model;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.model = Model.of(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return match(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return match(fieldName, value);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return match(fieldName, null);
    }

    private RealmQuery<E> match(String fieldName, Object value) {
        Field f = model.field(fieldName);
        conditions.add(o -> Model.same(Model.get(f, o), value));
        return this;
    }

    /** Nulls come first when ascending. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field f = model.field(fieldName);
        Comparator<Object> c = (a, b) -> Model.compare(Model.get(f, a), Model.get(f, b));
        if (sortOrder == Sort.DESCENDING) c = c.reversed();
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    /** Live results: read again after each change of the file's objects. */
    public RealmResults<E> findAll() {
        realm.check();
        return new RealmResults<>(realm, clazz, new ArrayList<>(conditions), order);
    }

    public E findFirst() {
        List<E> found = findAll().snapshot();
        return found.isEmpty() ? null : found.get(0);
    }
}
