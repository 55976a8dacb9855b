// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** One class during a migration: each change applies to its schema and to all its rows. */
public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final Store store;
    final Store.Table table;

    RealmObjectSchema(Store store, Store.Table table) {
        this.store = store;
        this.table = table;
    }

    /** Old rows get null, or 0, "" or false when the field is REQUIRED. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // Only REQUIRED is read. PRIMARY_KEY and INDEXED are ignored, and a primitive type such as
        // int.class is not made required. Realm Java applies those attributes and makes primitive
        // fields required.
        boolean required = Arrays.asList(attributes).contains(FieldAttribute.REQUIRED);
        return add(fieldName, fieldType.getSimpleName(), required);
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, "object:" + objectSchema.table.name, false);
    }

    private RealmObjectSchema add(String fieldName, String type, boolean required) {
        if (table.fields.containsKey(fieldName))
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + fieldName);
        table.fields.put(fieldName, type);
        if (required) table.required.add(fieldName);
        for (Object r : table.rows) Model.put((JSONObject) r, fieldName, required ? zero(type) : null);
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        field(fieldName);
        if (table.primaryKey != null)
            throw new IllegalStateException(table.name + " already has a primary key: " + table.primaryKey);
        if (Store.hasDuplicates(table, fieldName))
            throw new IllegalArgumentException("Field \"" + fieldName + "\" cannot be a primary key, it already contains duplicate values");
        table.primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema setClassName(String className) {
        if (store.tables.containsKey(className)) throw new IllegalArgumentException("Class already exists: " + className);
        String old = table.name;
        store.tables.remove(old);
        table.name = className;
        store.tables.put(className, table);
        for (Store.Table t : store.tables.values())
            t.fields.replaceAll((name, type) -> type.equals("object:" + old) ? "object:" + className : type);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        field(currentFieldName);
        if (table.fields.containsKey(newFieldName))
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + newFieldName);
        Map<String, String> fields = new LinkedHashMap<>();
        table.fields.forEach((name, type) -> fields.put(name.equals(currentFieldName) ? newFieldName : name, type));
        table.fields = fields;
        if (table.required.remove(currentFieldName)) table.required.add(newFieldName);
        if (currentFieldName.equals(table.primaryKey)) table.primaryKey = newFieldName;
        for (Object r : table.rows)
            if (((JSONObject) r).has(currentFieldName))
                Model.put((JSONObject) r, newFieldName, ((JSONObject) r).remove(currentFieldName));
        return this;
    }

    /** Required: the rows' nulls become 0, "" or false. */
    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        String type = field(fieldName);
        // The required argument is ignored, so the field always becomes required. In Realm Java,
        // setRequired(name, false) makes the field nullable again.
        table.required.add(fieldName);
        for (Object r : table.rows)
            if (((JSONObject) r).isNull(fieldName)) Model.put((JSONObject) r, fieldName, zero(type));
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Object r : new ArrayList<>(table.rows)) function.apply(new DynamicRealmObject(store, table, (JSONObject) r));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        field(fieldName);
        table.fields.remove(fieldName);
        table.required.remove(fieldName);
        if (fieldName.equals(table.primaryKey)) table.primaryKey = null;
        for (Object r : table.rows) ((JSONObject) r).remove(fieldName);
        return this;
    }

    /** Embedded: the class's objects live on only inside the rows that link them. */
    public RealmObjectSchema setEmbedded(boolean embedded) {
        table.embedded = embedded;
        if (embedded) table.rows.clear();
        return this;
    }

    private String field(String fieldName) {
        String type = table.fields.get(fieldName);
        if (type == null) throw new IllegalArgumentException("Field name doesn't exist on object '" + table.name + "': " + fieldName);
        return type;
    }

    static Object zero(String type) {
        switch (type) {
            case "String": return "";
            case "Boolean": return false;
            case "Date": return 0L;
            case "Double": case "Float": return 0.0;
            case "Integer": case "Long": case "Short": case "Byte": return 0;
            default: return null;
        }
    }
}
