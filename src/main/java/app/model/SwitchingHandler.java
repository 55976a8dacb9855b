/*
 * One class serves many callback interfaces, and the int kind given to the constructor picks the
 * branch inside each method. The same number therefore means different things in different
 * methods: kind 0 in a returns an executor, while kind 0 in e edits a Realm object. The branches
 * cover component factory lookups, Cursor-to-value mappers for SQLite queries, Realm migration
 * edits that set local partition and owner keys, and Task continuations that unwrap results or
 * convert errors. Apart from the kind field and a lazily created k7.c_2 instance, nothing is
 * shared between calls.
 */
package app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import b7.n_2;
import b7.o_2;
import b7.r_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.storage.t_2;

import app.widget.f4_2;

import io.realm.DynamicRealmObject;
import io.realm.t0_2;

import inject.lazy.p_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

import o5.x_2;

import r3.m_2;

import r8.w1_2;
import r8.x1_2;
import r8.y1_2;

public final class SwitchingHandler implements t0_2, io.realm.internal.k_2, io.realm.internal.l_2, r3.k_2, x_2, k7.e_2, Continuation,
        j6.g_2, d7.a_2, o_2, n_2, t_2, j6.f_2 {
    public final int kind;

    public SwitchingHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(f4_2 container) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 each return one ExecutorsRegistrar field through get(). Kind 1 maps
                // to field c and kind 2 to field b.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 1:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 2:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 3:
                p_2 executors = ExecutorsRegistrar.a;
                return k6.l_2.INSTANCE;
            case 4:
                // Kinds 4 and 5 hand the container straight to the registrar's factory method and
                // return what it builds.
                return FirestoreRegistrar.a(container);
            case 5:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                // The default kind collects every k7.a_2 entry from the container and pairs that
                // set with one shared k7.c_2 instance.
                Set entries = container.j(k7.a_2.class);
                k7.c_2 registry = k7.c_2.b;
                if (registry == null) {
                    // The field is read again under the class lock. A thread that waited behind
                    // another one then reuses the instance that thread stored instead of creating
                    // a second one.
                    synchronized (k7.c_2.class) {
                        registry = k7.c_2.b;
                        if (registry == null) {
                            registry = new k7.c_2(0);
                            k7.c_2.b = registry;
                        }
                    }
                }
                return new k7.b_2(entries, registry);
        }
    }

    @Override
    public Object apply(Object obj) {
        Object result;
        long value;
        switch (this.kind) {
            case 2: {
                Throwable cause = (Throwable) obj;
                i3.b_2 encoding = m_2.k;
                // Kinds 2 and 3 never return. Each wraps the incoming Throwable as the cause of an
                // s3.a_2 whose message reports a timeout on the lock or on opening the database.
                throw new s3.a_2("Timed out while trying to acquire the lock.", cause);
            }
            case 3: {
                Throwable cause = (Throwable) obj;
                i3.b_2 encoding = m_2.k;
                throw new s3.a_2("Timed out while trying to open db.", cause);
            }
            case 4: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                i3.b_2 encoding = m_2.k;
                // The join keeps only transport contexts that have at least one row in events, and
                // distinct removes repeats when a context has several events. The rows are then
                // mapped by a handler of kind 6.
                return (List) m_2.L(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new SwitchingHandler(6));
            }
            case 5: {
                Cursor cursor = (Cursor) obj;
                i3.b_2 encoding = m_2.k;
                // Reads the first column of the first row, or 0 when the cursor has no rows.
                value = cursor.moveToNext() ? cursor.getLong(0) : 0L;
                result = Long.valueOf(value);
                break;
            }
            case 6: {
                Cursor cursor = (Cursor) obj;
                i3.b_2 encoding = m_2.k;
                ArrayList list = new ArrayList();
                while (cursor.moveToNext()) {
                    // Column 0, the _id, is selected, but only columns 1 to 3 feed the builder:
                    // backend_name, the priority int converted by u3.a_2.b, and extras.
                    d.c_2 builder = l3.j_2.a();
                    builder.j0(cursor.getString(1));
                    builder.k0(u3.a_2.b(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // Extras are stored as Base64 text and decoded with flag 0, the default
                    // alphabet. A null column keeps the field null rather than producing an empty
                    // array.
                    builder.c = extras == null ? null : Base64.decode(extras, 0);
                    list.add(builder.C());
                }
                result = list;
                break;
            }
            case 7: {
                Cursor cursor = (Cursor) obj;
                i3.b_2 encoding = m_2.k;
                // Unlike kind 5, an empty cursor gives null here, so callers can tell a missing
                // row from a stored 0.
                result = cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
                break;
            }
            case 8:
                // Kind 8 advances the cursor to test for a row. Kind 9 uses getCount and leaves
                // the cursor position unchanged.
                result = Boolean.valueOf(((Cursor) obj).moveToNext());
                break;
            case 9: {
                Cursor cursor = (Cursor) obj;
                i3.b_2 encoding = m_2.k;
                result = Boolean.valueOf(cursor.getCount() > 0);
                break;
            }
            case 10: {
                Cursor cursor = (Cursor) obj;
                i3.b_2 encoding = m_2.k;
                ArrayList chunks = new ArrayList();
                int total = 0;
                // The blobs are gathered first so the total size is known before copying. For
                // example, two rows of 3 and 2 bytes give a 5-byte array with the second blob
                // copied at offset 3. A cursor with no rows gives an empty array.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    chunks.add(blob);
                    total += blob.length;
                }
                byte[] bytes = new byte[total];
                int offset = 0;
                for (int index = 0; index < chunks.size(); index++) {
                    byte[] chunk = (byte[]) chunks.get(index);
                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                    offset += chunk.length;
                }
                result = bytes;
                break;
            }
            case 23:
                // Kinds 23 to 25, and every kind not listed, read column 0 at the current position
                // without moving the cursor. The caller must therefore already have placed the
                // cursor on a row.
                value = ((Cursor) obj).getLong(0);
                result = Long.valueOf(value);
                break;
            case 24:
                value = ((Cursor) obj).getLong(0);
                result = Long.valueOf(value);
                break;
            case 25:
                value = ((Cursor) obj).getLong(0);
                result = Long.valueOf(value);
                break;
            default:
                value = ((Cursor) obj).getLong(0);
                result = Long.valueOf(value);
                break;
        }
        return result;
    }

    @Override
    public List b(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's own component list unchanged.
        return componentRegistrar.getComponents();
    }

    @Override
    public void c(d7.c_2 event) {
    }

    @Override
    public void d(Object obj) {
        // The argument is only cast, so a non-String value throws ClassCastException.
        String str = (String) obj;
    }

    @Override
    public void e(DynamicRealmObject dynamicRealmObject) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 2 take the same steps. Kind 1 alone adds a random UUID string under
                // "_id" and uses "userId" instead of "owner_id".
                dynamicRealmObject.n("_partition", "local");
                dynamicRealmObject.n("owner_id", "local");
                return;
            case 1:
                dynamicRealmObject.n("_id", UUID.randomUUID().toString());
                dynamicRealmObject.n("_partition", "local");
                dynamicRealmObject.n("userId", "local");
                return;
            case 2:
                dynamicRealmObject.n("_partition", "local");
                dynamicRealmObject.n("owner_id", "local");
                return;
            default:
                dynamicRealmObject.n("_partition", "local");
                dynamicRealmObject.n("owner_id", "local");
                // The default kind also reads "_id" from the "coverPhoto" object when that object
                // is non-null and passes it under "customCoverPhotoId"; when the object is null it
                // skips this step.
                DynamicRealmObject coverPhoto = dynamicRealmObject.j("coverPhoto");
                if (coverPhoto != null) {
                    dynamicRealmObject.n("customCoverPhotoId", coverPhoto.k("_id"));
                    return;
                }
                return;
        }
    }

    @Override
    public void f(Object obj, com.google.firebase.storage.p_2 state) {
        androidx.activity.j_2.z(obj);
        // throw null raises a NullPointerException, so f never returns normally.
        throw null;
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (this.kind) {
            case 20:
                // Kind 20 keeps the task's outcome. A success becomes a finished task holding the
                // result's field a, and a failure becomes a failed task carrying the same
                // exception.
                return task.isSuccessful() ? Tasks.forResult(((e6.b_2) task.getResult()).a)
                        : Tasks.forException(task.getException());
            case 22:
                x6.m_2 snapshot = (x6.m_2) task.getResult();
                // When d() is false, the result is null if q.h_2.b accepts field c with 3.
                // Otherwise the call throws an UNAVAILABLE error telling the caller to retry
                // without the cache source.
                if (!snapshot.d()) {
                    if (!q.h_2.b(snapshot.c, 3)) {
                        throw new s6.p_2("Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)", s6.o_2.UNAVAILABLE);
                    }
                    snapshot = null;
                }
                return snapshot;
            default:
                SwitchingHandler instance = r_2.a;
                if (task.isSuccessful()) {
                    return (Void) task.getResult();
                }
                Exception exception = task.getException();
                w1_2 status = null;
                // x1_2 and y1_2 each carry a w1_2 in field a, and r_2.f turns it into the
                // exception that is reported.
                if (exception instanceof x1_2) {
                    status = ((x1_2) exception).a;
                    exception = r_2.f(status);
                } else if (exception instanceof y1_2) {
                    status = ((y1_2) exception).a;
                    exception = r_2.f(status);
                }
                // An exception already of type s6.p_2 passes through unchanged. Anything else is
                // wrapped with code UNKNOWN, keeping its message and cause.
                if (exception instanceof s6.p_2) {
                    throw exception;
                }
                throw new s6.p_2(exception.getMessage(), s6.o_2.UNKNOWN, exception);
        }
    }
}
