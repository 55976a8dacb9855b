// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored fields of one model class, found by reflection under their schema names (static,
 * transient, @Ignore fields and types Realm can't store are skipped), and the conversions between
 * its objects and JSON. Dates are epoch milliseconds in the store file and "yyyy-MM-dd HH:mm:ss"
 * (UTC) in asJSON; JSON input takes either, or ISO-8601 in UTC ("2021-03-04T10:20:30.000Z"). A
 * field holding another model object (embedded or not) is stored nested in its parent.
 */
final class Model {
    private static final Map<Class<?>, Model> CACHE = new ConcurrentHashMap<>();
    private static final DateTimeFormatter AS_JSON =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final List<Class<?>> VALUES = List.of(String.class, Boolean.class, boolean.class,
            Integer.class, int.class, Long.class, long.class, Short.class, short.class, Byte.class,
            byte.class, Double.class, double.class, Float.class, float.class, Date.class);

    final Class<?> type;
    final String name;
    final boolean embedded;
    final Map<String, Field> fields = new LinkedHashMap<>();
    final Set<String> required = new HashSet<>();
    Field primaryKey;

    private Model(Class<?> type) {
        this.type = type;
        name = type.getSimpleName();
        RealmClass rc = type.getAnnotation(RealmClass.class);
        embedded = rc != null && rc.embedded();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass())
            chain.add(0, c);
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)
                        || !(VALUES.contains(f.getType()) || RealmObject.class.isAssignableFrom(f.getType())))
                    continue;
                f.setAccessible(true);
                fields.put(f.getName(), f);
                if (f.isAnnotationPresent(Required.class)) required.add(f.getName());
                if (f.isAnnotationPresent(PrimaryKey.class)) primaryKey = f;
            }
        }
    }

    static Model of(Class<?> type) {
        return CACHE.computeIfAbsent(type, Model::new);
    }

    Field field(String name) {
        Field f = fields.get(name);
        if (f == null)
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + this.name + "'.");
        return f;
    }

    /** Field name to schema type name, as written into the store file. */
    Map<String, String> schema() {
        Map<String, String> m = new LinkedHashMap<>();
        for (Field f : fields.values()) {
            Class<?> t = f.getType();
            m.put(f.getName(), RealmObject.class.isAssignableFrom(t) ? "object:" + t.getSimpleName() : boxed(t).getSimpleName());
        }
        return m;
    }

    Object newInstance() {
        try {
            var c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Can't create an object of " + name, e);
        }
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RealmException(f.getName(), e);
        }
    }

    static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new RealmException(f.getName(), e);
        }
    }

    /** Sets the @Required fields that are null to 0, "", false or the epoch, as Realm does. */
    void defaults(Object o) {
        for (String n : required) {
            Field f = fields.get(n);
            if (get(f, o) == null) set(f, o, zero(f.getType()));
        }
    }

    void checkRequired(Object o) {
        for (String n : required)
            if (get(fields.get(n), o) == null)
                throw new IllegalArgumentException("Trying to set non-nullable field '" + n + "' to null.");
    }

    /** asJson: the form of RealmResults.asJSON; otherwise the store file's form. */
    JSONObject toJson(Object o, boolean asJson) {
        JSONObject j = new JSONObject();
        for (Field f : fields.values()) {
            Object v = get(f, o);
            if (v instanceof Date) v = asJson ? AS_JSON.format(((Date) v).toInstant()) : ((Date) v).getTime();
            else if (v instanceof RealmObject) v = of(v.getClass()).toJson(v, asJson);
            put(j, f.getName(), v);
        }
        return j;
    }

    /** Sets the fields named in j. strict: a JSON null for a non-nullable field throws. */
    Object fill(Object o, JSONObject j, boolean strict) {
        for (Field f : fields.values()) {
            if (!j.has(f.getName())) continue;
            Object v = convert(f.getType(), j.opt(f.getName()));
            if (v == null && (f.getType().isPrimitive() || required.contains(f.getName()))) {
                if (strict) throw new IllegalArgumentException("Trying to set non-nullable field '" + f.getName() + "' to null.");
                continue;
            }
            set(f, o, v);
        }
        defaults(o);
        return o;
    }

    /** Copies every stored field of src into dst; embedded objects and dates are copied too. */
    void copyInto(Object src, Object dst) {
        for (Field f : fields.values()) {
            Object v = get(f, src);
            if (v instanceof Date) v = new Date(((Date) v).getTime());
            else if (v instanceof RealmObject) v = of(v.getClass()).copy(v);
            set(f, dst, v);
        }
    }

    Object copy(Object src) {
        Object dst = newInstance();
        copyInto(src, dst);
        return dst;
    }

    /** A JSON (or query) value as the Java type of a field. */
    static Object convert(Class<?> t, Object v) {
        if (v == null || v == JSONObject.NULL) return null;
        t = boxed(t);
        if (t == String.class) return v.toString();
        if (t == Boolean.class) return v instanceof Boolean ? v : Boolean.valueOf(v.toString());
        if (t == Date.class) return date(v);
        if (RealmObject.class.isAssignableFrom(t)) {
            if (t.isInstance(v)) return v;
            if (!(v instanceof JSONObject)) throw new RealmException("Not an object: " + v);
            Model m = of(t);
            return m.fill(m.newInstance(), (JSONObject) v, false);
        }
        Number n;
        try {
            n = v instanceof Number ? (Number) v : Double.valueOf(v.toString());
        } catch (NumberFormatException e) {
            throw new RealmException("Not a number: " + v, e);
        }
        if (t == Integer.class) return n.intValue();
        if (t == Long.class) return n.longValue();
        if (t == Short.class) return n.shortValue();
        if (t == Byte.class) return n.byteValue();
        if (t == Float.class) return n.floatValue();
        return n.doubleValue();
    }

    static Date date(Object v) {
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof Date) return (Date) v;
        if (v instanceof Number) return new Date(((Number) v).longValue());
        String s = v.toString().trim();
        try {
            if (s.endsWith("Z")) return Date.from(Instant.parse(s));
            return Date.from(LocalDateTime.parse(s.replace(' ', 'T')).toInstant(ZoneOffset.UTC));
        } catch (RuntimeException e) {
            throw new RealmException("Could not parse date: " + s, e);
        }
    }

    /** The value of RealmObjectSchema.zero as the Java type t. */
    static Object zero(Class<?> t) {
        return convert(t, RealmObjectSchema.zero(boxed(t).getSimpleName()));
    }

    /** The boxed type of a primitive: VALUES lists each boxed type just before its primitive. */
    static Class<?> boxed(Class<?> t) {
        return t.isPrimitive() && VALUES.indexOf(t) > 0 ? VALUES.get(VALUES.indexOf(t) - 1) : t;
    }

    /** Value equality for queries and primary keys (their values are Strings, Booleans or null). */
    static boolean same(Object a, Object b) {
        return Objects.equals(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }

    static void put(JSONObject j, String key, Object v) {
        try {
            j.put(key, v == null ? JSONObject.NULL : v);
        } catch (JSONException e) {
            throw new RealmException("Can't store " + key + " = " + v, e);
        }
    }
}
