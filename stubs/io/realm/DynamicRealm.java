// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

import org.json.JSONObject;

/** The store during a migration: every class by name, its rows as JSON (see Store). */
public class DynamicRealm {
    private final Store store;

    DynamicRealm(Store store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }

    /** A new row of the class, its fields null (or 0, "", false when required). */
    public DynamicRealmObject createObject(String className) {
        Store.Table t = store.tables.get(className);
        if (t == null) throw new IllegalArgumentException("Class not found in the schema: " + className);
        JSONObject row = new JSONObject();
        t.fields.forEach((name, type) -> Model.put(row, name, t.required.contains(name) ? RealmObjectSchema.zero(type) : null));
        t.rows.add(row);
        return new DynamicRealmObject(store, t, row);
    }
}
