// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

import java.util.Date;

import org.json.JSONObject;

/** One row during a migration. A field its class doesn't have throws IllegalArgumentException. */
public class DynamicRealmObject {
    private final Store store;
    private final Store.Table table; // null for a nested object of unknown class: its keys are its fields
    final JSONObject row;

    DynamicRealmObject(Store store, Store.Table table, JSONObject row) {
        this.store = store;
        this.table = table;
        this.row = row;
    }

    public String getString(String fieldName) {
        Object v = get(fieldName);
        return v == null ? null : v.toString();
    }

    public double getDouble(String fieldName) {
        Object v = get(fieldName);
        return v == null ? 0 : (Double) Model.convert(Double.class, v);
    }

    public Date getDate(String fieldName) {
        return Model.date(get(fieldName));
    }

    public DynamicRealmObject getObject(String fieldName) {
        Object v = get(fieldName);
        if (!(v instanceof JSONObject)) return null;
        String type = table == null ? null : table.fields.get(fieldName);
        Store.Table target = type != null && type.startsWith("object:") ? store.tables.get(type.substring(7)) : null;
        return new DynamicRealmObject(store, target, (JSONObject) v);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setDouble(String fieldName, double value) {
        set(fieldName, value);
    }

    public void setDate(String fieldName, Date value) {
        set(fieldName, value == null ? null : value.getTime());
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        set(fieldName, value == null ? null : value.row);
    }

    private Object get(String fieldName) {
        check(fieldName);
        Object v = row.opt(fieldName);
        return v == JSONObject.NULL ? null : v;
    }

    private void set(String fieldName, Object value) {
        check(fieldName);
        Model.put(row, fieldName, value);
    }

    private void check(String fieldName) {
        if (table != null ? !table.fields.containsKey(fieldName) : !row.has(fieldName))
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
    }
}
