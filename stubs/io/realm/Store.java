// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The objects of one store file (a configuration's directory + name), shared by every open Realm
 * of that file in the process and dropped when the last one closes. Each class is a table of the
 * model objects themselves; a class no Java class has asked for yet (or every class, during a
 * migration) keeps its rows as JSONObjects. Every commit writes the whole file:
 * {"schemaVersion": n, "classes": {"Name": {"primaryKey": "_id", "embedded": false,
 *   "fields": {"_id": "String", ...}, "rows": [{...}, ...]}}}
 * Embedded objects are nested in their parent. In raw rows a link to a row of another class is
 * {"$ref": "Class", "$index": i}; plain nested objects are inline.
 */
final class Store {
    private static final Map<String, Store> OPEN = new HashMap<>();

    static final class Table {
        String name;
        Class<?> type; // null while the rows are raw JSONObjects
        List<Object> rows = new ArrayList<>();
        Map<String, String> fields = new LinkedHashMap<>();
        Set<String> required = new HashSet<>();
        String primaryKey;
        boolean embedded;

        Table(String name) {
            this.name = name;
        }
    }

    private record Snap(String name, Class<?> type, List<Object> rows, List<JSONObject> json,
                        Map<String, String> fields, Set<String> required, String primaryKey, boolean embedded) {
    }

    private static final class Watch {
        final Realm realm;
        final Object target;
        final RealmChangeListener<Object> listener;
        String print;

        Watch(Realm realm, Object target, RealmChangeListener<Object> listener, String print) {
            this.realm = realm;
            this.target = target;
            this.listener = listener;
            this.print = print;
        }
    }

    final File file;
    final Map<String, Table> tables = new LinkedHashMap<>();
    long schemaVersion;
    long modCount;
    boolean open = true;
    private int refs;
    private final ReentrantLock writeLock = new ReentrantLock();
    private Realm writer;
    private Map<Table, Snap> snapshot;
    private final List<Watch> watches = new ArrayList<>();

    private Store(File file) {
        this.file = file;
        if (file.length() > 0) load();
    }

    static Store open(RealmConfiguration config) {
        synchronized (OPEN) {
            String path = config.getPath();
            Store s = OPEN.get(path);
            if (s == null) s = new Store(new File(path));
            // Each open can raise and migrate the shared store to this configuration's version,
            // even when the file is already open. Realm Java instead throws when an open file is
            // opened again with a different configuration.
            s.upgrade(config);
            OPEN.put(path, s);
            s.refs++;
            return s;
        }
    }

    void release() {
        synchronized (OPEN) {
            if (--refs > 0) return;
            OPEN.remove(file.getPath());
            synchronized (this) {
                open = false;
                watches.clear();
            }
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A new file is written at once; an older one is migrated when the configuration has a migration. */
    private synchronized void upgrade(RealmConfiguration config) {
        long wanted = config.getSchemaVersion();
        if (file.length() == 0) { // absent or empty: a new file
            schemaVersion = wanted;
            save(file);
        } else if (schemaVersion < wanted) {
            if (config.migration != null) migrate(config.migration, wanted);
            schemaVersion = wanted;
            save(file);
        }
    }

    private void migrate(RealmMigration migration, long newVersion) {
        for (Table t : tables.values()) {
            if (t.type == null) continue;
            List<Object> raw = new ArrayList<>();
            for (Object o : t.rows) {
                raw.add(Model.of(t.type).toJson(o, false));
                ((RealmObject) o).removed = true;
            }
            t.rows = raw;
            t.type = null;
        }
        modCount++;
        migration.migrate(new DynamicRealm(this), schemaVersion, newVersion);
        for (Table t : tables.values())
            if (t.primaryKey != null && !t.embedded && hasDuplicates(t, t.primaryKey))
                throw new IllegalStateException("Primary key property '" + t.name + "." + t.primaryKey
                        + "' has duplicate values after migration.");
    }

    /** Whether two raw rows of the table share a value of the field. */
    static boolean hasDuplicates(Table t, String field) {
        Set<String> keys = new HashSet<>();
        for (Object r : t.rows)
            if (!keys.add(String.valueOf(((JSONObject) r).opt(field)))) return true;
        return false;
    }

    // ---- file ----

    private void load() {
        JSONObject root;
        try {
            root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new RealmException("Can't read the Realm file " + file, e);
        }
        schemaVersion = root.optLong("schemaVersion");
        JSONObject classes = root.optJSONObject("classes");
        for (String name : keys(classes)) {
            JSONObject c = classes.optJSONObject(name);
            if (c == null) continue;
            Table t = new Table(name);
            t.primaryKey = c.isNull("primaryKey") ? null : c.optString("primaryKey");
            t.embedded = c.optBoolean("embedded");
            JSONArray rows = c.optJSONArray("rows");
            for (int i = 0; rows != null && i < rows.length(); i++)
                if (rows.optJSONObject(i) != null) t.rows.add(rows.optJSONObject(i));
            JSONObject fields = c.optJSONObject("fields");
            for (String f : keys(fields)) t.fields.put(f, fields.optString(f));
            for (Object r : t.rows)
                for (String f : keys((JSONObject) r)) t.fields.merge(f, kind(((JSONObject) r).opt(f)), (a, b) -> a.isEmpty() ? b : a);
            tables.put(name, t);
        }
        for (Table t : tables.values())
            for (Object r : t.rows) resolve(r);
    }

    private static String kind(Object v) {
        if (v instanceof JSONObject)
            return ((JSONObject) v).has("$ref") ? "object:" + ((JSONObject) v).optString("$ref") : "object";
        return v instanceof JSONArray ? "list" : v == JSONObject.NULL ? "" : v.getClass().getSimpleName();
    }

    static List<String> keys(JSONObject o) {
        List<String> l = new ArrayList<>();
        for (Iterator<String> it = o == null ? Collections.emptyIterator() : o.keys(); it.hasNext(); ) l.add(it.next());
        return l;
    }

    /** Replaces each {"$ref": ...} inside a raw row by the row it names. */
    private void resolve(Object v) {
        try {
            if (v instanceof JSONObject) {
                for (String k : keys((JSONObject) v)) {
                    Object x = ((JSONObject) v).opt(k), r = target(x);
                    if (r != null) ((JSONObject) v).put(k, r);
                    else resolve(x);
                }
            } else if (v instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) v).length(); i++) {
                    Object x = ((JSONArray) v).opt(i), r = target(x);
                    if (r != null) ((JSONArray) v).put(i, r);
                    else resolve(x);
                }
            }
        } catch (JSONException e) {
            throw new RealmException("Bad link in " + file, e);
        }
    }

    private Object target(Object v) {
        if (!(v instanceof JSONObject) || !((JSONObject) v).has("$ref")) return null;
        JSONObject ref = (JSONObject) v;
        Table t = tables.get(ref.optString("$ref"));
        if (t == null) return JSONObject.NULL;
        int i = ref.optInt("$index", -1);
        return i >= 0 && i < t.rows.size() ? t.rows.get(i) : JSONObject.NULL;
    }

    synchronized void save(File dest) {
        Map<Object, JSONObject> refs = new IdentityHashMap<>();
        for (Table t : tables.values()) {
            for (int i = 0; t.type == null && !t.embedded && i < t.rows.size(); i++) {
                JSONObject ref = new JSONObject();
                Model.put(ref, "$ref", t.name);
                Model.put(ref, "$index", i);
                refs.put(t.rows.get(i), ref);
            }
        }
        JSONObject root = new JSONObject(), classes = new JSONObject();
        Model.put(root, "schemaVersion", schemaVersion);
        for (Table t : tables.values()) {
            JSONObject c = new JSONObject();
            JSONArray rows = new JSONArray();
            if (t.primaryKey != null) Model.put(c, "primaryKey", t.primaryKey);
            if (t.embedded) Model.put(c, "embedded", true);
            Model.put(c, "fields", new JSONObject(t.fields));
            for (Object r : t.embedded ? List.of() : t.rows)
                rows.put(t.type != null ? Model.of(t.type).toJson(r, false) : write(r, refs, true));
            Model.put(c, "rows", rows);
            Model.put(classes, t.name, c);
        }
        Model.put(root, "classes", classes);
        File dir = dest.getAbsoluteFile().getParentFile(), tmp = new File(dir, dest.getName() + ".tmp");
        try {
            dir.mkdirs();
            Files.write(tmp.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RealmException("Can't write the Realm file " + dest, e);
        }
    }

    private static Object write(Object v, Map<Object, JSONObject> refs, boolean row) {
        if (!row && refs.containsKey(v)) return refs.get(v);
        if (v instanceof JSONObject) {
            JSONObject o = new JSONObject();
            for (String k : keys((JSONObject) v)) Model.put(o, k, write(((JSONObject) v).opt(k), refs, false));
            return o;
        }
        if (v instanceof JSONArray) {
            JSONArray a = new JSONArray();
            for (int i = 0; i < ((JSONArray) v).length(); i++) a.put(write(((JSONArray) v).opt(i), refs, false));
            return a;
        }
        return v;
    }

    synchronized void writeCopy(File dest) {
        check();
        if (dest.exists()) throw new IllegalArgumentException("The destination file already exists: " + dest);
        save(dest);
    }

    // ---- tables and objects ----

    void check() {
        // Only closing is checked here. Realm Java also throws IllegalStateException when a Realm
        // or its objects are used from a thread other than the one that opened it.
        if (!open) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    /** The table of a model class; raw rows (or rows of a same-named class) become its objects. */
    synchronized Table table(Class<?> type, boolean create) {
        check();
        Model m = Model.of(type);
        Table t = tables.get(m.name);
        if (t == null) {
            if (!create) return null;
            tables.put(m.name, t = new Table(m.name));
        }
        if (t.type != type) {
            List<Object> rows = new ArrayList<>();
            for (Object r : t.rows) {
                if (t.type != null) ((RealmObject) r).removed = true;
                rows.add(adopt(m.fill(m.newInstance(), t.type == null ? (JSONObject) r : Model.of(t.type).toJson(r, false), false)));
            }
            t.rows = rows;
            t.type = type;
            t.fields = m.schema();
            t.required = new HashSet<>(m.required);
            t.primaryKey = m.primaryKey == null ? null : m.primaryKey.getName();
            t.embedded = m.embedded;
            modCount++;
        }
        return t;
    }

    synchronized List<Object> rows(Class<?> type) {
        Table t = table(type, false);
        return t == null ? List.of() : t.rows;
    }

    private RealmObject adopt(Object o) {
        RealmObject r = (RealmObject) o;
        r.store = this;
        r.removed = false;
        return r;
    }

    private static Object find(Table t, Model m, Object key) {
        for (Object r : t.rows)
            if (Model.same(Model.get(m.primaryKey, r), key)) return r;
        return null;
    }

    private void requireWrite() {
        check();
        if (writer == null || !writeLock.isHeldByCurrentThread())
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    synchronized Object create(Class<?> type, Object primaryKey) {
        requireWrite();
        Model m = Model.of(type);
        if (m.primaryKey == null) throw new IllegalStateException(m.name + " has no primary key defined");
        Object key = Model.convert(m.primaryKey.getType(), primaryKey);
        Table t = table(type, true);
        if (find(t, m, key) != null)
            throw new IllegalArgumentException("Primary key value already exists: " + key + " (" + m.name + ")");
        Object o = m.newInstance();
        m.defaults(o);
        Model.set(m.primaryKey, o, key);
        t.rows.add(adopt(o));
        modCount++;
        return o;
    }

    /** copyToRealmOrUpdate: a stored copy, or the stored object with the same primary key updated. */
    synchronized Object insert(Object src) {
        requireWrite();
        RealmObject so = (RealmObject) src;
        if (so.store == this && !so.removed) return src;
        Model m = Model.of(src.getClass());
        if (m.primaryKey == null)
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + m.name);
        Table t = table(src.getClass(), true);
        Object old = find(t, m, Model.get(m.primaryKey, src));
        m.checkRequired(src);
        if (old != null) m.copyInto(src, old);
        else t.rows.add(adopt(old = m.copy(src)));
        modCount++;
        return old;
    }

    synchronized void insertJson(Class<?> type, JSONObject json) {
        requireWrite();
        Model m = Model.of(type);
        Object o = m.fill(m.newInstance(), json, true);
        Table t = table(type, true);
        if (m.primaryKey != null) {
            if (!json.has(m.primaryKey.getName()))
                throw new IllegalArgumentException("JSON object without a primary key value: " + json);
            if (find(t, m, Model.get(m.primaryKey, o)) != null)
                throw new IllegalArgumentException("Primary key value already exists: " + Model.get(m.primaryKey, o) + " (" + m.name + ")");
        }
        t.rows.add(adopt(o));
        modCount++;
    }

    synchronized void delete(Object o) {
        requireWrite();
        Table t = table(o.getClass(), false);
        if (t != null) t.rows.removeIf(r -> r == o);
        ((RealmObject) o).removed = true;
        modCount++;
    }

    synchronized void deleteAll(Class<?> type) {
        requireWrite();
        Table t = table(type, false);
        if (t == null) return;
        for (Object o : t.rows) ((RealmObject) o).removed = true;
        t.rows.clear();
        modCount++;
    }

    // ---- transactions ----

    void begin(Realm realm) {
        check();
        if (writeLock.isHeldByCurrentThread())
            throw new IllegalStateException("The Realm is already in a write transaction in " + file);
        writeLock.lock();
        synchronized (this) {
            writer = realm;
            snapshot = new LinkedHashMap<>();
            for (Table t : tables.values()) {
                List<JSONObject> json = null;
                if (t.type != null) {
                    json = new ArrayList<>();
                    for (Object o : t.rows) json.add(Model.of(t.type).toJson(o, false));
                }
                snapshot.put(t, new Snap(t.name, t.type, new ArrayList<>(t.rows), json, t.fields, t.required, t.primaryKey, t.embedded));
            }
        }
    }

    boolean inTransaction(Realm realm) {
        return writer == realm && writeLock.isHeldByCurrentThread();
    }

    /** commitTransaction (written to the file, listeners told), or cancelTransaction or close in a transaction (rolled back). */
    void end(Realm realm, boolean commit) {
        synchronized (this) {
            if (!inTransaction(realm))
                throw new IllegalStateException("Changes can't be " + (commit ? "committed" : "cancelled") + ": not in a write transaction.");
            try {
                if (commit) save(file);
                else rollBack();
            } finally {
                modCount++;
                writer = null;
                snapshot = null;
                writeLock.unlock();
            }
        }
        // Listeners always run on the main looper, whatever thread registered them. Realm Java
        // delivers them on the looper of the thread that added them.
        if (commit && !watches.isEmpty()) post(this::notifyWatches);
    }

    private void rollBack() {
        Set<Object> kept = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Snap s : snapshot.values()) kept.addAll(s.rows);
        for (Table t : tables.values())
            for (Object o : t.type == null ? List.of() : t.rows)
                if (!kept.contains(o)) ((RealmObject) o).removed = true;
        tables.clear();
        snapshot.forEach((t, s) -> {
            t.name = s.name;
            t.type = s.type;
            t.rows = s.rows;
            t.fields = s.fields;
            t.required = s.required;
            t.primaryKey = s.primaryKey;
            t.embedded = s.embedded;
            for (int i = 0; s.json != null && i < s.rows.size(); i++)
                adopt(Model.of(s.type).fill(s.rows.get(i), s.json.get(i), false));
            tables.put(t.name, t);
        });
    }

    // ---- change listeners ----

    @SuppressWarnings("unchecked")
    synchronized void watch(Realm realm, Object target, RealmChangeListener<?> listener) {
        check();
        // The calling thread is not required to have a looper here. Realm Java throws
        // IllegalStateException when a change listener is added on a thread without a Looper.
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        watches.add(new Watch(realm, target, (RealmChangeListener<Object>) listener, print(target)));
    }

    synchronized void unwatch(Object target) {
        watches.removeIf(w -> w.target == target);
    }

    synchronized void unwatchRealm(Realm realm) {
        watches.removeIf(w -> w.realm == realm);
    }

    /** Runs on the main looper after a commit: each listener whose results or object changed is told. */
    private void notifyWatches() {
        List<Watch> fire = new ArrayList<>();
        synchronized (this) {
            if (!open) return;
            for (Watch w : new ArrayList<>(watches)) {
                if (w.realm != null && w.realm.isClosed()) {
                    watches.remove(w);
                    continue;
                }
                String p = print(w.target);
                if (!p.equals(w.print)) {
                    w.print = p;
                    fire.add(w);
                }
            }
        }
        for (Watch w : fire) {
            synchronized (this) {
                if (!watches.contains(w)) continue;
            }
            w.listener.onChange(w.target);
        }
    }

    private static String print(Object target) {
        if (target instanceof RealmObject) {
            RealmObject o = (RealmObject) target;
            return o.isValid() ? Model.of(o.getClass()).toJson(o, false).toString() : "deleted";
        }
        StringBuilder b = new StringBuilder();
        if (target instanceof RealmResults)
            for (Object o : ((RealmResults<?>) target).snapshot())
                b.append(System.identityHashCode(o)).append(Model.of(o.getClass()).toJson(o, false));
        return b.toString();
    }
}
