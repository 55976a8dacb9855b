/*
 * Maps ten model classes onto Realm tables: it names their tables, builds their column info,
 * copies objects in, out and from JSON, and inserts rows by direct native writes. Each method that
 * receives or derives a model class tests it with equals against the ten in turn and throws what
 * io.realm.internal.e0_2.g returns for any other class. The lettered fields that b fills on each
 * column-info object are the columns that a and k write, so a letter must mean the same column in
 * all three places. Methods a and k share a caller-supplied HashMap keyed by source object, which
 * prevents double writes and gives each embedded rate a single parent.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.Budget;
import model.BudgetExchangeRate;
import app.model.Category;
import app.model.CustomExchangeRate;
import app.model.ExchangeRate;
import model.Photo;
import model.RemovedPhoto;
import app.model.Transaction;
import model.Travel;
import app.model.UploadPhoto;
import org.json.JSONException;
import org.json.JSONObject;
import util.DateParser;

/**
 * Extends io.realm.internal.e0_2 and overrides its methods with one branch per model class. The
 * class declares no instance fields, so each result depends only on the arguments, on the static
 * set a, and on the static schema-info fields of the proxy classes.
 */
@RealmModule
class DefaultRealmModuleMediator extends io.realm.internal.e0_2 {

    /**
     * Holds the ten model classes, wrapped by Collections.unmodifiableSet so that add and remove
     * on it throw UnsupportedOperationException. Method h hands out this same instance on every
     * call.
     */
    public static final Set a;

    static {
        // Capacity 10 matches the ten classes added below. HashSet keeps no insertion order, so
        // nothing may depend on the order in which a is iterated.
        HashSet set = new HashSet<>(10);
        set.add(UploadPhoto.class);
        set.add(Travel.class);
        set.add(Transaction.class);
        set.add(RemovedPhoto.class);
        set.add(Photo.class);
        set.add(ExchangeRate.class);
        set.add(CustomExchangeRate.class);
        set.add(Category.class);
        set.add(BudgetExchangeRate.class);
        set.add(Budget.class);
        // Assigned once in the static initializer, before any method of the class can run.
        a = Collections.unmodifiableSet(set);
    }

    /**
     * Takes no arguments and sets nothing, since the class has no instance fields to fill.
     */
    public DefaultRealmModuleMediator() {
    }

    /**
     * Copies a model object into the given realm and returns the managed result, cast to the model
     * class. Classes with an _id first look for an existing row with that id and overwrite it when
     * found, otherwise insert a new row. The cache maps each source object to the proxy produced
     * for it, so the same source met again in one call graph yields that proxy without a second
     * write. The flags set is handed unchanged to every OsObjectBuilder and to f1_2.r, and Budget
     * is delegated to b1_2.F.
     */
    @Override
    public final n0_2 a(w_2 realm, n0_2 realmModel, HashMap cache, Set flags) {
        // A d0_2 instance is unwrapped with getSuperclass, so a proxy subclass of UploadPhoto
        // selects the UploadPhoto branch. A plain new Travel() selects the Travel branch by its
        // own class. A subclass of a model that is not a d0_2 matches no branch and reaches the
        // throw at the end.
        Class superclass = realmModel instanceof io.realm.internal.d0_2 ? realmModel.getClass().getSuperclass() : realmModel.getClass();
        if (superclass.equals(UploadPhoto.class)) {
            // The letters used on this column info follow the UploadPhoto entry of b: e _id, f
            // _partition, g owner_id, h photoId, i localPath.
            q1_2 columnInfo = (q1_2) realm.o.b(UploadPhoto.class);
            UploadPhoto uploadPhoto = (UploadPhoto) realmModel;
            OsObjectSchemaInfo schemaInfo = r1_2.h;
            // Only an object that is a d0_2 and for which p0_2.e returns false gets the ownership
            // checks. Everything else goes straight on to the cache and primary-key path.
            if (uploadPhoto instanceof io.realm.internal.d0_2 && !p0_2.e(uploadPhoto)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) uploadPhoto;
                // A proxy whose a().e is null skips both checks below and is handled like an
                // unmanaged object.
                if (proxy.a().e != null) {
                    d_2 otherRealm = proxy.a().e;
                    // The b values of the two realms are compared with !=, not equals. When they
                    // differ the copy is refused before anything is read from the table or written
                    // to it.
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Already managed by this Realm: nothing to copy.
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        // The source object itself is returned. No proxy is built and the cache is
                        // left untouched.
                        return (n0_2) superclass.cast(uploadPhoto);
                    }
                }
            }
            // realmObjectContext is this thread's value of the ThreadLocal d_2.n. The later
            // objectContext.get() calls in this branch run on the same thread with nothing setting
            // the value in between, so they return this same object.
            ThreadLocal objectContext = d_2.n;
            c_2 realmObjectContext = (c_2) objectContext.get();
            // A hit means this source was already handled earlier in the same call graph. The
            // proxy recorded then is returned, and the table is neither searched nor written.
            io.realm.internal.d0_2 cachedProxy = (io.realm.internal.d0_2) cache.get(uploadPhoto);
            if (cachedProxy != null) {
                return (n0_2) superclass.cast((UploadPhoto) cachedProxy);
            }
            // schema is realm.o, the same object the column info came from. Its d supplies the
            // UploadPhoto table, and its b supplies the column info passed on when a new row is
            // wrapped.
            w0_2 schema = realm.o;
            Table table = schema.d(UploadPhoto.class);
            // table.g receives the _id column (letter e) and the source's id. A result of -1
            // selects the insert path. Any other value is passed to table.q and leads to the
            // update path.
            long rowIndex = table.g(columnInfo.e, uploadPhoto.getId());
            boolean update;
            UploadPhoto existing;
            if (rowIndex == -1L) {
                update = false;
                existing = null;
            } else {
                try {
                    // For a row that already exists, the r1_2 proxy is constructed between b and a
                    // on the thread context. It is put in the cache under the source before any
                    // column is written, so the source maps to this proxy from here on.
                    realmObjectContext.b(realm, table.q(rowIndex), columnInfo, false, Collections.emptyList());
                    existing = new r1_2();
                    cache.put(uploadPhoto, existing);
                } finally {
                    // a() sits in finally, so it follows b even when b or the proxy constructor
                    // throws. No field write happens in that case, because update is set only
                    // after the try completes.
                    realmObjectContext.a();
                }
                update = true;
            }
            UploadPhoto result;
            // The update path overwrites the matched row through a builder on the same table. The
            // insert path creates a new row, and only that path uses the builder's L() and wraps
            // the result.
            if (update) {
                Table updateTable = schema.d(UploadPhoto.class);
                // All five columns are passed in letter order e to i, including the _id that
                // located the row, with the values the source's getters return. The builder is
                // then finished with R().
                OsObjectBuilder builder = new OsObjectBuilder(updateTable, flags);
                builder.F(columnInfo.e, uploadPhoto.getId());
                builder.F(columnInfo.f, uploadPhoto.getPartition());
                builder.F(columnInfo.g, uploadPhoto.getOwnerId());
                builder.F(columnInfo.h, uploadPhoto.getPhotoId());
                builder.F(columnInfo.i, uploadPhoto.getLocalPath());
                builder.R();
                // The proxy made when the row was found is what the caller gets back, not the
                // source object.
                result = existing;
            } else {
                io.realm.internal.d0_2 copiedProxy = (io.realm.internal.d0_2) cache.get(uploadPhoto);
                if (copiedProxy != null) {
                    result = (UploadPhoto) copiedProxy;
                } else {
                    // A new builder on the UploadPhoto table receives the same five columns, in
                    // the same order as the update path.
                    Table newTable = schema.d(UploadPhoto.class);
                    OsObjectBuilder builder = new OsObjectBuilder(newTable, flags);
                    builder.F(columnInfo.e, uploadPhoto.getId());
                    builder.F(columnInfo.f, uploadPhoto.getPartition());
                    builder.F(columnInfo.g, uploadPhoto.getOwnerId());
                    builder.F(columnInfo.h, uploadPhoto.getPhotoId());
                    builder.F(columnInfo.i, uploadPhoto.getLocalPath());
                    // L() yields the UncheckedRow of the new object. That row, together with the
                    // column info from schema.b(UploadPhoto.class), is what b receives before the
                    // proxy is constructed.
                    UncheckedRow row = builder.L();
                    c_2 newContext = (c_2) objectContext.get();
                    newContext.b(realm, row, schema.b(UploadPhoto.class), false, Collections.emptyList());
                    // The proxy is constructed after b and before a, the same pairing the update
                    // path uses, although here there is no finally around it.
                    result = new r1_2();
                    newContext.a();
                    // Caching after creation means that a repeat of the same source later in this
                    // call graph returns this proxy instead of inserting a second row with the
                    // same _id.
                    cache.put(uploadPhoto, result);
                }
            }
            // r1_2 is assignable to UploadPhoto, as the assignment to existing shows, so this cast
            // succeeds for either path.
            return (n0_2) superclass.cast(result);
        }
        if (superclass.equals(Travel.class)) {
            // Travel has sixteen columns, e to t, in the order set by b. The Boolean columns j and
            // k are written with builder.b, the dates o and s with builder.c, orderNo r with
            // builder.j, and every other column with builder.F.
            o1_2 columnInfo = (o1_2) realm.o.b(Travel.class);
            Travel travel = (Travel) realmModel;
            OsObjectSchemaInfo schemaInfo = p1_2.y;
            // The ownership check is the same as for UploadPhoto: a d0_2 for which p0_2.e is
            // false, whose a().e is set, must have the same b as this realm, and equal c.c values
            // return the source unchanged.
            if (travel instanceof io.realm.internal.d0_2 && !p0_2.e(travel)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) travel;
                if (proxy.a().e != null) {
                    d_2 otherRealm = proxy.a().e;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (n0_2) superclass.cast(travel);
                    }
                }
            }
            ThreadLocal objectContext = d_2.n;
            c_2 realmObjectContext = (c_2) objectContext.get();
            io.realm.internal.d0_2 cachedProxy = (io.realm.internal.d0_2) cache.get(travel);
            if (cachedProxy != null) {
                return (n0_2) superclass.cast((Travel) cachedProxy);
            }
            w0_2 schema = realm.o;
            Table table = schema.d(Travel.class);
            // As with UploadPhoto, a -1 result inserts a new Travel row, and any other result
            // overwrites the row found for travel.getId().
            long rowIndex = table.g(columnInfo.e, travel.getId());
            boolean update;
            p1_2 existing;
            if (rowIndex == -1L) {
                update = false;
                existing = null;
            } else {
                try {
                    realmObjectContext.b(realm, table.q(rowIndex), columnInfo, false, Collections.emptyList());
                    existing = new p1_2();
                    cache.put(travel, existing);
                } finally {
                    realmObjectContext.a();
                }
                update = true;
            }
            // result is declared as p0_2 because it may receive either the p1_2 made for a found
            // row or a Travel taken from the cache. The final cast to Travel accepts both.
            p0_2 result;
            if (update) {
                Table updateTable = schema.d(Travel.class);
                OsObjectBuilder builder = new OsObjectBuilder(updateTable, flags);
                builder.F(columnInfo.e, travel.getId());
                builder.F(columnInfo.f, travel.getPartition());
                builder.F(columnInfo.g, travel.getOwnerId());
                builder.F(columnInfo.h, travel.getHomeCountryCode());
                builder.F(columnInfo.i, travel.getHomeCurrencyCode());
                // isFolder and belongToFolder reach builder.b as the Boolean objects the getters
                // return. Any null handling happens inside the builder, not here.
                builder.b(columnInfo.j, travel.getIsFolder());
                builder.b(columnInfo.k, travel.getBelongToFolder());
                builder.F(columnInfo.l, travel.getCountryCode());
                builder.F(columnInfo.m, travel.getCustomCoverPhotoId());
                builder.F(columnInfo.n, travel.getDefaultCoverName());
                // endDate and startDate are handed to builder.c as Date objects. No conversion
                // happens in this class on this path, whereas k writes getTime() milliseconds.
                builder.c(columnInfo.o, travel.getEndDate());
                builder.F(columnInfo.p, travel.getFolderTravelId());
                builder.F(columnInfo.q, travel.getNote());
                // orderNo is passed as getOrderNo returns it, whereas k turns it into a long with
                // longValue() before the native write.
                builder.j(columnInfo.r, travel.getOrderNo());
                builder.c(columnInfo.s, travel.getStartDate());
                builder.F(columnInfo.t, travel.getTitle());
                // R() ends the update path; the p1_2 built when the row was found becomes the
                // result.
                builder.R();
                result = existing;
            } else {
                io.realm.internal.d0_2 copiedProxy = (io.realm.internal.d0_2) cache.get(travel);
                if (copiedProxy != null) {
                    result = (Travel) copiedProxy;
                } else {
                    // The insert path repeats the same sixteen writes in the same order as the
                    // update path. A column added to Travel has to appear in both lists, in the
                    // Travel branch of k, and in b with a raised column count.
                    Table newTable = schema.d(Travel.class);
                    OsObjectBuilder builder = new OsObjectBuilder(newTable, flags);
                    builder.F(columnInfo.e, travel.getId());
                    builder.F(columnInfo.f, travel.getPartition());
                    builder.F(columnInfo.g, travel.getOwnerId());
                    builder.F(columnInfo.h, travel.getHomeCountryCode());
                    builder.F(columnInfo.i, travel.getHomeCurrencyCode());
                    builder.b(columnInfo.j, travel.getIsFolder());
                    builder.b(columnInfo.k, travel.getBelongToFolder());
                    builder.F(columnInfo.l, travel.getCountryCode());
                    builder.F(columnInfo.m, travel.getCustomCoverPhotoId());
                    builder.F(columnInfo.n, travel.getDefaultCoverName());
                    builder.c(columnInfo.o, travel.getEndDate());
                    builder.F(columnInfo.p, travel.getFolderTravelId());
                    builder.F(columnInfo.q, travel.getNote());
                    builder.j(columnInfo.r, travel.getOrderNo());
                    builder.c(columnInfo.s, travel.getStartDate());
                    builder.F(columnInfo.t, travel.getTitle());
                    // The row created by L() is the one the proxy is bound to through the thread
                    // context; it is not looked up again by _id.
                    UncheckedRow row = builder.L();
                    c_2 newContext = (c_2) objectContext.get();
                    newContext.b(realm, row, schema.b(Travel.class), false, Collections.emptyList());
                    // The new p1_2 is constructed after b on the thread context and before a, then
                    // cached under the source travel.
                    result = new p1_2();
                    newContext.a();
                    cache.put(travel, result);
                }
            }
            return (n0_2) superclass.cast(result);
        }
        if (superclass.equals(Transaction.class)) {
            // Transaction has nineteen columns, e to w. Column l holds the embedded
            // CustomExchangeRate, which no builder write in this branch covers; both paths handle
            // it through f1_2 instead.
            m1_2 columnInfo = (m1_2) realm.o.b(Transaction.class);
            Transaction transaction = (Transaction) realmModel;
            OsObjectSchemaInfo schemaInfo = n1_2.H;
            if (transaction instanceof io.realm.internal.d0_2 && !p0_2.e(transaction)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) transaction;
                if (proxy.a().e != null) {
                    d_2 otherRealm = proxy.a().e;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (n0_2) superclass.cast(transaction);
                    }
                }
            }
            ThreadLocal objectContext = d_2.n;
            c_2 realmObjectContext = (c_2) objectContext.get();
            io.realm.internal.d0_2 cachedProxy = (io.realm.internal.d0_2) cache.get(transaction);
            if (cachedProxy != null) {
                return (n0_2) superclass.cast((Transaction) cachedProxy);
            }
            w0_2 schema = realm.o;
            Table table = schema.d(Transaction.class);
            // The lookup by _id in column e decides the path, as in the branches above.
            long rowIndex = table.g(columnInfo.e, transaction.getId());
            // Once a row exists, result and transactionProxy refer to the same n1_2.
            // transactionProxy keeps the proxy's own type because the rate handling reads its G
            // field and, on the insert path, calls its setter.
            Transaction result;
            boolean update;
            n1_2 transactionProxy;
            if (rowIndex == -1L) {
                transactionProxy = null;
                result = null;
                update = false;
            } else {
                try {
                    // The proxy for the found row is cached under the source transaction before
                    // any column is written, the same order the other classes use.
                    realmObjectContext.b(realm, table.q(rowIndex), columnInfo, false, Collections.emptyList());
                    transactionProxy = new n1_2();
                    result = transactionProxy;
                    cache.put(transaction, result);
                } finally {
                    realmObjectContext.a();
                }
                update = true;
            }
            // In both paths the rate must be handled after a proxy exists, because the embedded
            // row key is read from transactionProxy.
            if (update) {
                Table updateTable = schema.d(Transaction.class);
                OsObjectBuilder builder = new OsObjectBuilder(updateTable, flags);
                builder.F(columnInfo.e, transaction.getId());
                builder.F(columnInfo.f, transaction.getPartition());
                builder.F(columnInfo.g, transaction.getOwnerId());
                builder.F(columnInfo.h, transaction.getTravelId());
                builder.F(columnInfo.i, transaction.getBudgetId());
                builder.c(columnInfo.j, transaction.getRegDate());
                builder.F(columnInfo.k, transaction.getCategoryId());
                // On the update path the rate is handled between the builder's writes to columns k
                // and m, before R() is called.
                CustomExchangeRate customExchangeRate = transaction.getCustomExchangeRate();
                if (customExchangeRate == null) {
                    // A null rate leads only to builder.n on column l. No f1_2 call is made and
                    // nothing is cached for it.
                    builder.n(columnInfo.l);
                } else {
                    // A rate already in the cache was reached through another parent earlier in
                    // this call graph, and an embedded object may have only one parent. For
                    // example, if two Transactions copied with one cache share one
                    // CustomExchangeRate instance, the first caches it a few steps below, and the
                    // second throws here.
                    if ((CustomExchangeRate) cache.get(customExchangeRate) != null) {
                        throw new IllegalArgumentException("Embedded objects can only have one parent pointing to them. This object was already copied, so another object is pointing to it: cachecustomExchangeRate.toString()");
                    }
                    // The embedded row key comes from the parent's row (transactionProxy.G.c) for
                    // column l with RealmFieldType.OBJECT. f1_2.q wraps that key's row in the
                    // CustomExchangeRate table, the wrapper is cached under the source rate, and
                    // f1_2.r then receives the source, that wrapper and the flags.
                    long embeddedKey = transactionProxy.G.c.j(columnInfo.l, RealmFieldType.OBJECT);
                    f1_2 embeddedProxy = f1_2.q(realm, schema.d(CustomExchangeRate.class).q(embeddedKey));
                    // The cache entry is made before f1_2.r runs, so by the time the rate's values
                    // are handled, the source rate already maps to its proxy.
                    cache.put(customExchangeRate, embeddedProxy);
                    f1_2.r(realm, customExchangeRate, embeddedProxy, flags);
                }
                // The remaining columns m to w follow the rate in letter order, ending with
                // transactionType in w.
                builder.F(columnInfo.m, transaction.getExpression());
                builder.b(columnInfo.n, transaction.getIsPreparationCost());
                builder.F(columnInfo.o, transaction.getItemName());
                builder.F(columnInfo.p, transaction.getNote());
                // amount is a Double written with builder.g, the same builder method used for
                // ExchangeRate's value and BudgetExchangeRate's value.
                builder.g(columnInfo.q, transaction.getAmount());
                // paymentMethod here and transactionType below go through builder.j, the method
                // Travel and Category use for orderNo.
                builder.j(columnInfo.r, transaction.getPaymentMethod());
                builder.F(columnInfo.s, transaction.getTimezone());
                builder.c(columnInfo.t, transaction.getTransactionDate());
                builder.F(columnInfo.u, transaction.getTransactionDateString());
                builder.F(columnInfo.v, transaction.getTransactionTimeString());
                builder.j(columnInfo.w, transaction.getTransactionType());
                // R() runs only after the rate has been handled, so the embedded work happens
                // before the builder finishes this update.
                builder.R();
            } else {
                io.realm.internal.d0_2 copiedProxy = (io.realm.internal.d0_2) cache.get(transaction);
                if (copiedProxy != null) {
                    result = (Transaction) copiedProxy;
                } else {
                    // The insert builder goes from column k straight to m. Column l is never
                    // passed to a builder on this path.
                    Table newTable = schema.d(Transaction.class);
                    OsObjectBuilder builder = new OsObjectBuilder(newTable, flags);
                    builder.F(columnInfo.e, transaction.getId());
                    builder.F(columnInfo.f, transaction.getPartition());
                    builder.F(columnInfo.g, transaction.getOwnerId());
                    builder.F(columnInfo.h, transaction.getTravelId());
                    builder.F(columnInfo.i, transaction.getBudgetId());
                    builder.c(columnInfo.j, transaction.getRegDate());
                    builder.F(columnInfo.k, transaction.getCategoryId());
                    builder.F(columnInfo.m, transaction.getExpression());
                    builder.b(columnInfo.n, transaction.getIsPreparationCost());
                    builder.F(columnInfo.o, transaction.getItemName());
                    builder.F(columnInfo.p, transaction.getNote());
                    builder.g(columnInfo.q, transaction.getAmount());
                    builder.j(columnInfo.r, transaction.getPaymentMethod());
                    builder.F(columnInfo.s, transaction.getTimezone());
                    builder.c(columnInfo.t, transaction.getTransactionDate());
                    builder.F(columnInfo.u, transaction.getTransactionDateString());
                    builder.F(columnInfo.v, transaction.getTransactionTimeString());
                    builder.j(columnInfo.w, transaction.getTransactionType());
                    // L() creates the Transaction row; the rate code below then relies on this row
                    // through the proxy built from it.
                    UncheckedRow row = builder.L();
                    c_2 newContext = (c_2) objectContext.get();
                    newContext.b(realm, row, schema.b(Transaction.class), false, Collections.emptyList());
                    // The new proxy is stored in transactionProxy as well as result, because its
                    // setter and its G field are used after newContext.a() has already been
                    // called.
                    transactionProxy = new n1_2();
                    result = transactionProxy;
                    newContext.a();
                    // The parent is cached before its rate is examined, so the cache holds both
                    // the parent and, if present, the rate once this branch ends.
                    cache.put(transaction, result);
                    // The embedded exchange rate is attached after the parent row exists.
                    CustomExchangeRate customExchangeRate = transaction.getCustomExchangeRate();
                    if (customExchangeRate == null) {
                        // A null rate is applied through setCustomExchangeRate(null) on the proxy
                        // of the row just created.
                        transactionProxy.setCustomExchangeRate(null);
                    } else {
                        // Same one-parent rule as on the update path: a rate already cached from
                        // another parent is refused before anything is written for it.
                        if ((CustomExchangeRate) cache.get(customExchangeRate) != null) {
                            throw new IllegalArgumentException("Embedded objects can only have one parent pointing to them. This object was already copied, so another object is pointing to it: cachecustomExchangeRate.toString()");
                        }
                        // The same sequence as on the update path: read the embedded key for
                        // column l from the new row, wrap it with f1_2.q, cache it, then call
                        // f1_2.r with the flags.
                        long embeddedKey = transactionProxy.G.c.j(columnInfo.l, RealmFieldType.OBJECT);
                        f1_2 embeddedProxy = f1_2.q(realm, schema.d(CustomExchangeRate.class).q(embeddedKey));
                        cache.put(customExchangeRate, embeddedProxy);
                        f1_2.r(realm, customExchangeRate, embeddedProxy, flags);
                    }
                }
            }
            // result is the n1_2 proxy on both paths, unless the cache supplied one, and it is
            // cast to Transaction.
            return (n0_2) superclass.cast(result);
        }
        if (superclass.equals(RemovedPhoto.class)) {
            // RemovedPhoto's column info is a k1. Its column g is userId rather than owner_id, and
            // its five columns e to i end with removedDate, a date written with builder.c.
            k1 columnInfo = (k1) realm.o.b(RemovedPhoto.class);
            RemovedPhoto removedPhoto = (RemovedPhoto) realmModel;
            OsObjectSchemaInfo schemaInfo = l1_2.h;
            if (removedPhoto instanceof io.realm.internal.d0_2 && !p0_2.e(removedPhoto)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) removedPhoto;
                if (proxy.a().e != null) {
                    d_2 otherRealm = proxy.a().e;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (n0_2) superclass.cast(removedPhoto);
                    }
                }
            }
            ThreadLocal objectContext = d_2.n;
            c_2 realmObjectContext = (c_2) objectContext.get();
            io.realm.internal.d0_2 cachedProxy = (io.realm.internal.d0_2) cache.get(removedPhoto);
            if (cachedProxy != null) {
                return (n0_2) superclass.cast((RemovedPhoto) cachedProxy);
            }
            w0_2 schema = realm.o;
            Table table = schema.d(RemovedPhoto.class);
            // A -1 result inserts a new row. Otherwise the row with this _id is overwritten with
            // the source's values.
            long rowIndex = table.g(columnInfo.e, removedPhoto.getId());
            boolean update;
            // result stays null until the found path assigns the l1_2 proxy or the insert path
            // assigns the cached or newly built one.
            p0_2 result;
            if (rowIndex == -1L) {
                result = null;
                update = false;
            } else {
                try {
                    realmObjectContext.b(realm, table.q(rowIndex), columnInfo, false, Collections.emptyList());
                    // The l1_2 proxy for the found row is constructed between b and a inside try,
                    // then cached before any write.
                    result = new l1_2();
                    cache.put(removedPhoto, result);
                } finally {
                    realmObjectContext.a();
                }
                update = true;
            }
            if (update) {
                Table updateTable = schema.d(RemovedPhoto.class);
                OsObjectBuilder builder = new OsObjectBuilder(updateTable, flags);
                builder.F(columnInfo.e, removedPhoto.getId());
                builder.F(columnInfo.f, removedPhoto.getPartition());
                // userId takes column g here, the slot other classes give to owner_id, so copying
                // writes into a different column than the ones a Photo or Travel copy would fill.
                builder.F(columnInfo.g, removedPhoto.getUserId());
                builder.F(columnInfo.h, removedPhoto.getUrl());
                // removedDate goes through builder.c as a Date, as Travel's dates do.
                builder.c(columnInfo.i, removedPhoto.getRemovedDate());
                builder.R();
            } else {
                io.realm.internal.d0_2 copiedProxy = (io.realm.internal.d0_2) cache.get(removedPhoto);
                if (copiedProxy != null) {
                    result = (RemovedPhoto) copiedProxy;
                } else {
                    Table newTable = schema.d(RemovedPhoto.class);
                    OsObjectBuilder builder = new OsObjectBuilder(newTable, flags);
                    builder.F(columnInfo.e, removedPhoto.getId());
                    builder.F(columnInfo.f, removedPhoto.getPartition());
                    builder.F(columnInfo.g, removedPhoto.getUserId());
                    builder.F(columnInfo.h, removedPhoto.getUrl());
                    // The insert list is the same five columns in the same order as the update
                    // list.
                    builder.c(columnInfo.i, removedPhoto.getRemovedDate());
                    UncheckedRow row = builder.L();
                    c_2 newContext = (c_2) objectContext.get();
                    newContext.b(realm, row, schema.b(RemovedPhoto.class), false, Collections.emptyList());
                    result = new l1_2();
                    newContext.a();
                    cache.put(removedPhoto, result);
                }
            }
            // Both paths leave result holding an l1_2 or a cached RemovedPhoto proxy, and either
            // one casts to RemovedPhoto.
            return (n0_2) superclass.cast(result);
        }
        if (superclass.equals(Photo.class)) {
            // Photo's seven columns, e to k, are all strings written with builder.F: _id,
            // _partition, owner_id, localPath, transactionId, travelId and url. This branch
            // therefore has no Boolean, date or number handling.
            i1_2 columnInfo = (i1_2) realm.o.b(Photo.class);
            Photo photo = (Photo) realmModel;
            OsObjectSchemaInfo schemaInfo = j1_2.l;
            if (photo instanceof io.realm.internal.d0_2 && !p0_2.e(photo)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) photo;
                if (proxy.a().e != null) {
                    d_2 otherRealm = proxy.a().e;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (n0_2) superclass.cast(photo);
                    }
                }
            }
            ThreadLocal objectContext = d_2.n;
            c_2 realmObjectContext = (c_2) objectContext.get();
            io.realm.internal.d0_2 cachedProxy = (io.realm.internal.d0_2) cache.get(photo);
            if (cachedProxy != null) {
                return (n0_2) superclass.cast((Photo) cachedProxy);
            }
            w0_2 schema = realm.o;
            Table table = schema.d(Photo.class);
            // A -1 result inserts a new Photo row. Any other value means a row with this _id
            // exists and is overwritten column by column.
            long rowIndex = table.g(columnInfo.e, photo.getId());
            boolean update;
            p0_2 result;
            if (rowIndex == -1L) {
                result = null;
                update = false;
            } else {
                try {
                    realmObjectContext.b(realm, table.q(rowIndex), columnInfo, false, Collections.emptyList());
                    // Proxy construction for the found row is wrapped in try and finally, so a()
                    // follows b even if the j1_2 constructor throws.
                    result = new j1_2();
                    cache.put(photo, result);
                } finally {
                    realmObjectContext.a();
                }
                update = true;
            }
            if (update) {
                Table updateTable = schema.d(Photo.class);
                OsObjectBuilder builder = new OsObjectBuilder(updateTable, flags);
                // The update writes all seven columns, including _id, then finishes with R().
                builder.F(columnInfo.e, photo.getId());
                builder.F(columnInfo.f, photo.getPartition());
                builder.F(columnInfo.g, photo.getOwnerId());
                builder.F(columnInfo.h, photo.getLocalPath());
                builder.F(columnInfo.i, photo.getTransactionId());
                builder.F(columnInfo.j, photo.getTravelId());
                builder.F(columnInfo.k, photo.getUrl());
                builder.R();
            } else {
                io.realm.internal.d0_2 copiedProxy = (io.realm.internal.d0_2) cache.get(photo);
                if (copiedProxy != null) {
                    result = (Photo) copiedProxy;
                } else {
                    Table newTable = schema.d(Photo.class);
                    OsObjectBuilder builder = new OsObjectBuilder(newTable, flags);
                    // The insert path lists the same seven columns in the same order; L() then
                    // supplies the row for the new j1_2.
                    builder.F(columnInfo.e, photo.getId());
                    builder.F(columnInfo.f, photo.getPartition());
                    builder.F(columnInfo.g, photo.getOwnerId());
                    builder.F(columnInfo.h, photo.getLocalPath());
                    builder.F(columnInfo.i, photo.getTransactionId());
                    builder.F(columnInfo.j, photo.getTravelId());
                    builder.F(columnInfo.k, photo.getUrl());
                    UncheckedRow row = builder.L();
                    c_2 newContext = (c_2) objectContext.get();
                    newContext.b(realm, row, schema.b(Photo.class), false, Collections.emptyList());
                    result = new j1_2();
                    newContext.a();
                    cache.put(photo, result);
                }
            }
            // The returned object is always a proxy: the found-row j1_2, a cached proxy, or the
            // new j1_2. It is never the source photo.
            return (n0_2) superclass.cast(result);
        }
        if (superclass.equals(ExchangeRate.class)) {
            // ExchangeRate's owner_id is column j, not g as in UploadPhoto, Travel, Transaction,
            // Photo and Category; here g is currencyCode. Each branch must use the letters from
            // its own entry in b, never a pattern copied from another class.
            g1_2 columnInfo = (g1_2) realm.o.b(ExchangeRate.class);
            ExchangeRate exchangeRate = (ExchangeRate) realmModel;
            OsObjectSchemaInfo schemaInfo = h1_2.j;
            if (exchangeRate instanceof io.realm.internal.d0_2 && !p0_2.e(exchangeRate)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) exchangeRate;
                if (proxy.a().e != null) {
                    d_2 otherRealm = proxy.a().e;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (n0_2) superclass.cast(exchangeRate);
                    }
                }
            }
            ThreadLocal objectContext = d_2.n;
            c_2 realmObjectContext = (c_2) objectContext.get();
            io.realm.internal.d0_2 cachedProxy = (io.realm.internal.d0_2) cache.get(exchangeRate);
            if (cachedProxy != null) {
                return (n0_2) superclass.cast((ExchangeRate) cachedProxy);
            }
            w0_2 schema = realm.o;
            Table table = schema.d(ExchangeRate.class);
            // The _id lookup decides between overwriting and inserting, as for the other classes
            // with an _id.
            long rowIndex = table.g(columnInfo.e, exchangeRate.getId());
            boolean update;
            p0_2 result;
            if (rowIndex == -1L) {
                result = null;
                update = false;
            } else {
                try {
                    realmObjectContext.b(realm, table.q(rowIndex), columnInfo, false, Collections.emptyList());
                    result = new h1_2();
                    cache.put(exchangeRate, result);
                } finally {
                    realmObjectContext.a();
                }
                update = true;
            }
            if (update) {
                Table updateTable = schema.d(ExchangeRate.class);
                OsObjectBuilder builder = new OsObjectBuilder(updateTable, flags);
                // The update writes e to k: _id, _partition, currencyCode, homeCurrencyCode,
                // lastUpdate, owner_id and value.
                builder.F(columnInfo.e, exchangeRate.getId());
                builder.F(columnInfo.f, exchangeRate.getPartition());
                builder.F(columnInfo.g, exchangeRate.getCurrencyCode());
                builder.F(columnInfo.h, exchangeRate.getHomeCurrencyCode());
                // lastUpdate is a Date passed to builder.c, and value is a Double passed to
                // builder.g.
                builder.c(columnInfo.i, exchangeRate.getLastUpdate());
                builder.F(columnInfo.j, exchangeRate.getOwnerId());
                builder.g(columnInfo.k, exchangeRate.getValue());
                builder.R();
            } else {
                io.realm.internal.d0_2 copiedProxy = (io.realm.internal.d0_2) cache.get(exchangeRate);
                if (copiedProxy != null) {
                    result = (ExchangeRate) copiedProxy;
                } else {
                    Table newTable = schema.d(ExchangeRate.class);
                    OsObjectBuilder builder = new OsObjectBuilder(newTable, flags);
                    builder.F(columnInfo.e, exchangeRate.getId());
                    builder.F(columnInfo.f, exchangeRate.getPartition());
                    builder.F(columnInfo.g, exchangeRate.getCurrencyCode());
                    builder.F(columnInfo.h, exchangeRate.getHomeCurrencyCode());
                    builder.c(columnInfo.i, exchangeRate.getLastUpdate());
                    builder.F(columnInfo.j, exchangeRate.getOwnerId());
                    builder.g(columnInfo.k, exchangeRate.getValue());
                    // The insert list mirrors the update list, so both paths leave the same seven
                    // columns filled.
                    UncheckedRow row = builder.L();
                    c_2 newContext = (c_2) objectContext.get();
                    newContext.b(realm, row, schema.b(ExchangeRate.class), false, Collections.emptyList());
                    result = new h1_2();
                    newContext.a();
                    cache.put(exchangeRate, result);
                }
            }
            return (n0_2) superclass.cast(result);
        }
        if (superclass.equals(CustomExchangeRate.class)) {
            // CustomExchangeRate has no _id column, so it is never matched to an existing row. A
            // direct call builds a fresh row from homeValue (e) and value (f), unless the source
            // is already managed by a matching realm or already in the cache.
            e1_2 columnInfo = (e1_2) realm.o.b(CustomExchangeRate.class);
            CustomExchangeRate customExchangeRate = (CustomExchangeRate) realmModel;
            // result starts as the source object. It is replaced by the cached proxy or by the
            // newly built one, and the early return below hands back the source itself.
            p0_2 result = customExchangeRate;
            OsObjectSchemaInfo schemaInfo = f1_2.g;
            // The thread and ownership checks are the same as for the classes with an _id, so a
            // managed rate from a realm with the same c.c is returned unchanged.
            if (result instanceof io.realm.internal.d0_2 && !p0_2.e(result)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) result;
                if (proxy.a().e != null) {
                    d_2 otherRealm = proxy.a().e;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (n0_2) superclass.cast(result);
                    }
                }
            }
            c_2 realmObjectContext = (c_2) d_2.n.get();
            io.realm.internal.d0_2 cachedProxy = (io.realm.internal.d0_2) cache.get(result);
            // A cached entry for this source becomes the result, and no row is written.
            if (cachedProxy != null) {
                result = (CustomExchangeRate) cachedProxy;
            } else {
                io.realm.internal.d0_2 copiedProxy = (io.realm.internal.d0_2) cache.get(result);
                if (copiedProxy != null) {
                    result = (CustomExchangeRate) copiedProxy;
                } else {
                    // With no key to search, a new row is always built here on the
                    // CustomExchangeRate table.
                    Table table = realm.o.d(CustomExchangeRate.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // Both columns are written with builder.g, the builder method this class uses
                    // for its double columns.
                    builder.g(columnInfo.e, customExchangeRate.getHomeValue());
                    builder.g(columnInfo.f, customExchangeRate.getValue());
                    // The row from L() is wrapped by f1_2.q rather than by constructing a proxy
                    // between the context's b and a. The source is then cached, mapped to that
                    // wrapper.
                    p0_2 embeddedProxy = f1_2.q(realm, builder.L());
                    cache.put(result, embeddedProxy);
                    result = embeddedProxy;
                }
            }
            // The cast covers all three outcomes: the source, a cached proxy, or the new one.
            return (n0_2) superclass.cast(result);
        }
        if (superclass.equals(Category.class)) {
            // Category's seven columns, e to k, are strings except k, orderNo, which goes through
            // builder.j. The letter for orderNo differs from Travel's, where orderNo is r.
            c1_2 columnInfo = (c1_2) realm.o.b(Category.class);
            Category category = (Category) realmModel;
            OsObjectSchemaInfo schemaInfo = d1_2.j;
            if (category instanceof io.realm.internal.d0_2 && !p0_2.e(category)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) category;
                if (proxy.a().e != null) {
                    d_2 otherRealm = proxy.a().e;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (n0_2) superclass.cast(category);
                    }
                }
            }
            ThreadLocal objectContext = d_2.n;
            c_2 realmObjectContext = (c_2) objectContext.get();
            io.realm.internal.d0_2 cachedProxy = (io.realm.internal.d0_2) cache.get(category);
            if (cachedProxy != null) {
                return (n0_2) superclass.cast((Category) cachedProxy);
            }
            w0_2 schema = realm.o;
            Table table = schema.d(Category.class);
            // A -1 result inserts a new Category row, and any other value overwrites all seven
            // columns of the row found.
            long rowIndex = table.g(columnInfo.e, category.getId());
            boolean update;
            p0_2 result;
            if (rowIndex == -1L) {
                result = null;
                update = false;
            } else {
                try {
                    // The d1_2 for the found row is constructed under try and finally, then cached
                    // before the update begins.
                    realmObjectContext.b(realm, table.q(rowIndex), columnInfo, false, Collections.emptyList());
                    result = new d1_2();
                    cache.put(category, result);
                } finally {
                    realmObjectContext.a();
                }
                update = true;
            }
            if (update) {
                Table updateTable = schema.d(Category.class);
                OsObjectBuilder builder = new OsObjectBuilder(updateTable, flags);
                builder.F(columnInfo.e, category.getId());
                builder.F(columnInfo.f, category.getPartition());
                builder.F(columnInfo.g, category.getOwnerId());
                builder.F(columnInfo.h, category.getIcon());
                builder.F(columnInfo.i, category.getName());
                builder.F(columnInfo.j, category.getColor());
                // orderNo is the only non-string column of Category and is handed to builder.j as
                // getOrderNo returns it.
                builder.j(columnInfo.k, category.getOrderNo());
                builder.R();
            } else {
                io.realm.internal.d0_2 copiedProxy = (io.realm.internal.d0_2) cache.get(category);
                if (copiedProxy != null) {
                    result = (Category) copiedProxy;
                } else {
                    Table newTable = schema.d(Category.class);
                    OsObjectBuilder builder = new OsObjectBuilder(newTable, flags);
                    builder.F(columnInfo.e, category.getId());
                    builder.F(columnInfo.f, category.getPartition());
                    builder.F(columnInfo.g, category.getOwnerId());
                    builder.F(columnInfo.h, category.getIcon());
                    builder.F(columnInfo.i, category.getName());
                    builder.F(columnInfo.j, category.getColor());
                    builder.j(columnInfo.k, category.getOrderNo());
                    // L() creates the row on the insert path, and the new d1_2 is constructed
                    // after b and before a on the thread context.
                    UncheckedRow row = builder.L();
                    c_2 newContext = (c_2) objectContext.get();
                    newContext.b(realm, row, schema.b(Category.class), false, Collections.emptyList());
                    result = new d1_2();
                    newContext.a();
                    cache.put(category, result);
                }
            }
            return (n0_2) superclass.cast(result);
        }
        if (superclass.equals(BudgetExchangeRate.class)) {
            // Like CustomExchangeRate, BudgetExchangeRate has no _id, so a direct call inserts a
            // new row each time. Its four columns, e to h, are homeCurrencyCode, currencyCode,
            // lastUpdate (a date, via builder.c) and value (a double, via builder.g).
            y0_2 columnInfo = (y0_2) realm.o.b(BudgetExchangeRate.class);
            BudgetExchangeRate budgetExchangeRate = (BudgetExchangeRate) realmModel;
            // result begins as the source and is swapped for a cached or new proxy, mirroring the
            // CustomExchangeRate branch.
            p0_2 result = budgetExchangeRate;
            OsObjectSchemaInfo schemaInfo = z0_2.g;
            if (result instanceof io.realm.internal.d0_2 && !p0_2.e(result)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) result;
                if (proxy.a().e != null) {
                    d_2 otherRealm = proxy.a().e;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (n0_2) superclass.cast(result);
                    }
                }
            }
            c_2 realmObjectContext = (c_2) d_2.n.get();
            io.realm.internal.d0_2 cachedProxy = (io.realm.internal.d0_2) cache.get(result);
            if (cachedProxy != null) {
                result = (BudgetExchangeRate) cachedProxy;
            } else {
                io.realm.internal.d0_2 copiedProxy = (io.realm.internal.d0_2) cache.get(result);
                if (copiedProxy != null) {
                    result = (BudgetExchangeRate) copiedProxy;
                } else {
                    // A new builder on the BudgetExchangeRate table is filled in letter order;
                    // there is no lookup step.
                    Table table = realm.o.d(BudgetExchangeRate.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.F(columnInfo.e, budgetExchangeRate.getHomeCurrencyCode());
                    builder.F(columnInfo.f, budgetExchangeRate.getCurrencyCode());
                    builder.c(columnInfo.g, budgetExchangeRate.getLastUpdate());
                    builder.g(columnInfo.h, budgetExchangeRate.getValue());
                    // z0_2.q wraps the new row. Caching it under the source means a second request
                    // with the same instance in this call graph returns this proxy instead of
                    // building a second row.
                    p0_2 embeddedProxy = z0_2.q(realm, builder.L());
                    cache.put(result, embeddedProxy);
                    result = embeddedProxy;
                }
            }
            return (n0_2) superclass.cast(result);
        }
        if (superclass.equals(Budget.class)) {
            // Budget is the only class whose copy is delegated in full. b1_2.F receives the realm,
            // the Budget column info from realm.o.b, the source, the shared cache and the flags,
            // and its result is cast to Budget.
            return (n0_2) superclass.cast(b1_2.F(realm, (a1_2) realm.o.b(Budget.class), (Budget) realmModel, cache, flags));
        }
        // Reached by any class not among the ten, including a non-proxy subclass of a model class.
        throw io.realm.internal.e0_2.g(superclass);
    }

    /**
     * Builds the column info for one class. It constructs the class's holder with the column count
     * and true, fetches that class's OsObjectSchemaInfo by table name, and stores a(name, name,
     * info) for each column in consecutive letter fields from e. The count given to each
     * constructor equals the number of letter fields filled, for example 5 for UploadPhoto (e to
     * i) and 19 for Transaction (e to w). Reordering columns here changes which value a and k
     * write into each column.
     */
    @Override
    public final io.realm.internal.c_2 b(Class clazz, OsSchemaInfo osSchemaInfo) {
        // A null class is rejected here, before the first clazz.equals call, which would otherwise
        // throw a NullPointerException without this message.
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        if (clazz.equals(UploadPhoto.class)) {
            OsObjectSchemaInfo schemaInfo = r1_2.h;
            // 5 matches the five letters e to i assigned below, one per UploadPhoto column.
            q1_2 columnInfo = new q1_2(5, true);
            // The string passed to osSchemaInfo.a is the same one j returns for UploadPhoto and e
            // maps back to UploadPhoto.class.
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("UploadPhoto");
            // Each column name is passed twice, and the returned value is stored under the letter
            // that a and k use for that column.
            columnInfo.e = columnInfo.a("_id", "_id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("_partition", "_partition", objectSchemaInfo);
            columnInfo.g = columnInfo.a("owner_id", "owner_id", objectSchemaInfo);
            columnInfo.h = columnInfo.a("photoId", "photoId", objectSchemaInfo);
            columnInfo.i = columnInfo.a("localPath", "localPath", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Travel.class)) {
            OsObjectSchemaInfo schemaInfo = p1_2.y;
            // Travel's 16 has to change together with the number of letter fields assigned below,
            // which currently run e to t.
            o1_2 columnInfo = new o1_2(16, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("Travel");
            columnInfo.e = columnInfo.a("_id", "_id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("_partition", "_partition", objectSchemaInfo);
            columnInfo.g = columnInfo.a("owner_id", "owner_id", objectSchemaInfo);
            columnInfo.h = columnInfo.a("homeCountryCode", "homeCountryCode", objectSchemaInfo);
            columnInfo.i = columnInfo.a("homeCurrencyCode", "homeCurrencyCode", objectSchemaInfo);
            columnInfo.j = columnInfo.a("isFolder", "isFolder", objectSchemaInfo);
            columnInfo.k = columnInfo.a("belongToFolder", "belongToFolder", objectSchemaInfo);
            columnInfo.l = columnInfo.a("countryCode", "countryCode", objectSchemaInfo);
            columnInfo.m = columnInfo.a("customCoverPhotoId", "customCoverPhotoId", objectSchemaInfo);
            columnInfo.n = columnInfo.a("defaultCoverName", "defaultCoverName", objectSchemaInfo);
            columnInfo.o = columnInfo.a("endDate", "endDate", objectSchemaInfo);
            columnInfo.p = columnInfo.a("folderTravelId", "folderTravelId", objectSchemaInfo);
            columnInfo.q = columnInfo.a("note", "note", objectSchemaInfo);
            columnInfo.r = columnInfo.a("orderNo", "orderNo", objectSchemaInfo);
            columnInfo.s = columnInfo.a("startDate", "startDate", objectSchemaInfo);
            columnInfo.t = columnInfo.a("title", "title", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Transaction.class)) {
            OsObjectSchemaInfo schemaInfo = n1_2.H;
            // Transaction has nineteen columns, the most in this schema. l is the
            // customExchangeRate column, which a handles through f1_2 and k through f1_2.p rather
            // than through direct value writes.
            m1_2 columnInfo = new m1_2(19, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("Transaction");
            columnInfo.e = columnInfo.a("_id", "_id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("_partition", "_partition", objectSchemaInfo);
            columnInfo.g = columnInfo.a("owner_id", "owner_id", objectSchemaInfo);
            columnInfo.h = columnInfo.a("travelId", "travelId", objectSchemaInfo);
            columnInfo.i = columnInfo.a("budgetId", "budgetId", objectSchemaInfo);
            columnInfo.j = columnInfo.a("regDate", "regDate", objectSchemaInfo);
            columnInfo.k = columnInfo.a("categoryId", "categoryId", objectSchemaInfo);
            // customExchangeRate gets a letter like any other column, even though its value is an
            // embedded object.
            columnInfo.l = columnInfo.a("customExchangeRate", "customExchangeRate", objectSchemaInfo);
            columnInfo.m = columnInfo.a("expression", "expression", objectSchemaInfo);
            columnInfo.n = columnInfo.a("isPreparationCost", "isPreparationCost", objectSchemaInfo);
            columnInfo.o = columnInfo.a("itemName", "itemName", objectSchemaInfo);
            columnInfo.p = columnInfo.a("note", "note", objectSchemaInfo);
            columnInfo.q = columnInfo.a("amount", "amount", objectSchemaInfo);
            columnInfo.r = columnInfo.a("paymentMethod", "paymentMethod", objectSchemaInfo);
            columnInfo.s = columnInfo.a("timezone", "timezone", objectSchemaInfo);
            columnInfo.t = columnInfo.a("transactionDate", "transactionDate", objectSchemaInfo);
            columnInfo.u = columnInfo.a("transactionDateString", "transactionDateString", objectSchemaInfo);
            columnInfo.v = columnInfo.a("transactionTimeString", "transactionTimeString", objectSchemaInfo);
            columnInfo.w = columnInfo.a("transactionType", "transactionType", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(RemovedPhoto.class)) {
            OsObjectSchemaInfo schemaInfo = l1_2.h;
            // RemovedPhoto's five columns put userId in g, where most classes have owner_id.
            k1 columnInfo = new k1(5, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("RemovedPhoto");
            columnInfo.e = columnInfo.a("_id", "_id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("_partition", "_partition", objectSchemaInfo);
            // userId in g shifts no other letter: url is h and removedDate is i, matching the
            // RemovedPhoto writes in a and k.
            columnInfo.g = columnInfo.a("userId", "userId", objectSchemaInfo);
            columnInfo.h = columnInfo.a("url", "url", objectSchemaInfo);
            columnInfo.i = columnInfo.a("removedDate", "removedDate", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Photo.class)) {
            OsObjectSchemaInfo schemaInfo = j1_2.l;
            // Photo, ExchangeRate and Category each have seven columns but in different orders, so
            // their letters are not interchangeable.
            i1_2 columnInfo = new i1_2(7, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("Photo");
            columnInfo.e = columnInfo.a("_id", "_id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("_partition", "_partition", objectSchemaInfo);
            columnInfo.g = columnInfo.a("owner_id", "owner_id", objectSchemaInfo);
            columnInfo.h = columnInfo.a("localPath", "localPath", objectSchemaInfo);
            columnInfo.i = columnInfo.a("transactionId", "transactionId", objectSchemaInfo);
            columnInfo.j = columnInfo.a("travelId", "travelId", objectSchemaInfo);
            columnInfo.k = columnInfo.a("url", "url", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ExchangeRate.class)) {
            OsObjectSchemaInfo schemaInfo = h1_2.j;
            // ExchangeRate also has seven columns, with owner_id sixth (letter j).
            g1_2 columnInfo = new g1_2(7, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("ExchangeRate");
            columnInfo.e = columnInfo.a("_id", "_id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("_partition", "_partition", objectSchemaInfo);
            columnInfo.g = columnInfo.a("currencyCode", "currencyCode", objectSchemaInfo);
            columnInfo.h = columnInfo.a("homeCurrencyCode", "homeCurrencyCode", objectSchemaInfo);
            columnInfo.i = columnInfo.a("lastUpdate", "lastUpdate", objectSchemaInfo);
            // Placing owner_id at j keeps this list consistent with the j used for owner_id in
            // ExchangeRate's branches of a and k.
            columnInfo.j = columnInfo.a("owner_id", "owner_id", objectSchemaInfo);
            columnInfo.k = columnInfo.a("value", "value", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(CustomExchangeRate.class)) {
            OsObjectSchemaInfo schemaInfo = f1_2.g;
            // Only two columns and no _id. a uses the same letters, e for homeValue and f for
            // value, when building a standalone row.
            e1_2 columnInfo = new e1_2(2, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("CustomExchangeRate");
            columnInfo.e = columnInfo.a("homeValue", "homeValue", objectSchemaInfo);
            columnInfo.f = columnInfo.a("value", "value", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Category.class)) {
            OsObjectSchemaInfo schemaInfo = d1_2.j;
            // Category's 7 covers letters e to k, with orderNo last.
            c1_2 columnInfo = new c1_2(7, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("Category");
            columnInfo.e = columnInfo.a("_id", "_id", objectSchemaInfo);
            columnInfo.f = columnInfo.a("_partition", "_partition", objectSchemaInfo);
            columnInfo.g = columnInfo.a("owner_id", "owner_id", objectSchemaInfo);
            columnInfo.h = columnInfo.a("icon", "icon", objectSchemaInfo);
            columnInfo.i = columnInfo.a("name", "name", objectSchemaInfo);
            columnInfo.j = columnInfo.a("color", "color", objectSchemaInfo);
            columnInfo.k = columnInfo.a("orderNo", "orderNo", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(BudgetExchangeRate.class)) {
            OsObjectSchemaInfo schemaInfo = z0_2.g;
            // Four columns and no _id. k writes these same letters, e to h, into the embedded row
            // under a Budget.
            y0_2 columnInfo = new y0_2(4, true);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("BudgetExchangeRate");
            columnInfo.e = columnInfo.a("homeCurrencyCode", "homeCurrencyCode", objectSchemaInfo);
            columnInfo.f = columnInfo.a("currencyCode", "currencyCode", objectSchemaInfo);
            columnInfo.g = columnInfo.a("lastUpdate", "lastUpdate", objectSchemaInfo);
            columnInfo.h = columnInfo.a("value", "value", objectSchemaInfo);
            return columnInfo;
        }
        // Budget is reached only after the other nine tests fail, so any other class throws here
        // instead of getting Budget's column info.
        if (!clazz.equals(Budget.class)) {
            throw io.realm.internal.e0_2.g(clazz);
        }
        OsObjectSchemaInfo schemaInfo = b1_2.r;
        // Budget has twelve columns. m is customExchangeRate and n is exchangeRate, the two
        // embedded links that k writes through f1_2.p and through inline code respectively.
        a1_2 columnInfo = new a1_2(12, true);
        OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("Budget");
        columnInfo.e = columnInfo.a("_id", "_id", objectSchemaInfo);
        columnInfo.f = columnInfo.a("_partition", "_partition", objectSchemaInfo);
        columnInfo.g = columnInfo.a("owner_id", "owner_id", objectSchemaInfo);
        columnInfo.h = columnInfo.a("travelId", "travelId", objectSchemaInfo);
        columnInfo.i = columnInfo.a("homeCountryCode", "homeCountryCode", objectSchemaInfo);
        columnInfo.j = columnInfo.a("homeCurrencyCode", "homeCurrencyCode", objectSchemaInfo);
        columnInfo.k = columnInfo.a("countryCode", "countryCode", objectSchemaInfo);
        columnInfo.l = columnInfo.a("currencyCode", "currencyCode", objectSchemaInfo);
        // m and n are both link columns; the Budget branch of k writes m through f1_2.p and n with
        // OsObject.createEmbeddedObject.
        columnInfo.m = columnInfo.a("customExchangeRate", "customExchangeRate", objectSchemaInfo);
        columnInfo.n = columnInfo.a("exchangeRate", "exchangeRate", objectSchemaInfo);
        columnInfo.o = columnInfo.a("name", "name", objectSchemaInfo);
        columnInfo.p = columnInfo.a("type", "type", objectSchemaInfo);
        return columnInfo;
    }

    /**
     * Makes an unmanaged copy of an object. For the eight classes handled inline, a new model
     * instance is created, cached as a c0_2 with 0 and the copy, and filled field by field from
     * the source's getters. Embedded rates go to f1_2.n or z0_2.p.
     */
    @Override
    public final n0_2 c(n0_2 realmModel, HashMap cache) {
        // The class is always taken from getSuperclass, so the argument is expected to be a proxy
        // subclass of a model. A plain model object resolves to its parent class, matches no
        // branch, and reaches the throw.
        Class superclass = realmModel.getClass().getSuperclass();
        if (superclass.equals(UploadPhoto.class)) {
            UploadPhoto uploadPhoto = (UploadPhoto) realmModel;
            OsObjectSchemaInfo schemaInfo = r1_2.h;
            io.realm.internal.c0_2 cacheData = (io.realm.internal.c0_2) cache.get(uploadPhoto);
            UploadPhoto copy;
            // With no cache entry, a fresh UploadPhoto is created and recorded before its fields
            // are set.
            if (cacheData == null) {
                copy = new UploadPhoto();
                // The new entry carries 0, so a later lookup of the same source during this copy
                // returns the copy immediately.
                cache.put(uploadPhoto, new io.realm.internal.c0_2(0, copy));
            } else {
                // cacheData.a, read as minDepth, decides reuse, and cacheData.b holds the copy. A
                // value of 0 or less returns the cached copy unchanged. A positive value keeps the
                // same object, refills all of its fields, and stores 0. For example, an entry with
                // a = 1 is refilled and set to 0, and the next lookup finds 0 and returns it at
                // once.
                int minDepth = cacheData.a;
                n0_2 cachedObject = cacheData.b;
                if (minDepth <= 0) {
                    return (n0_2) superclass.cast((UploadPhoto) cachedObject);
                }
                copy = (UploadPhoto) cachedObject;
                // Storing 0 before the fields are filled means a repeat lookup during the refill
                // returns this object rather than filling it again.
                cacheData.a = 0;
            }
            w_2 sourceRealm = (w_2) ((io.realm.internal.d0_2) uploadPhoto).a().e;
            // All five fields are copied in column order, _id included, with each setter given the
            // matching getter's result.
            copy.setId(uploadPhoto.getId());
            copy.setPartition(uploadPhoto.getPartition());
            copy.setOwnerId(uploadPhoto.getOwnerId());
            copy.setPhotoId(uploadPhoto.getPhotoId());
            copy.setLocalPath(uploadPhoto.getLocalPath());
            return (n0_2) superclass.cast(copy);
        }
        if (superclass.equals(Travel.class)) {
            Travel travel = (Travel) realmModel;
            OsObjectSchemaInfo schemaInfo = p1_2.y;
            io.realm.internal.c0_2 cacheData = (io.realm.internal.c0_2) cache.get(travel);
            Travel copy;
            if (cacheData == null) {
                // Travel follows the same cache rule: a missing entry gets a new Travel recorded
                // with 0.
                copy = new Travel();
                cache.put(travel, new io.realm.internal.c0_2(0, copy));
            } else {
                int minDepth = cacheData.a;
                n0_2 cachedObject = cacheData.b;
                if (minDepth <= 0) {
                    return (n0_2) superclass.cast((Travel) cachedObject);
                }
                copy = (Travel) cachedObject;
                cacheData.a = 0;
            }
            w_2 sourceRealm = (w_2) ((io.realm.internal.d0_2) travel).a().e;
            // Travel has no link fields, so each of its sixteen values is copied with a plain
            // getter and setter pair.
            copy.setId(travel.getId());
            copy.setPartition(travel.getPartition());
            copy.setOwnerId(travel.getOwnerId());
            copy.setHomeCountryCode(travel.getHomeCountryCode());
            copy.setHomeCurrencyCode(travel.getHomeCurrencyCode());
            // isFolder and belongToFolder pass the Boolean objects the getters return, so a null
            // value stays null in the copy.
            copy.setIsFolder(travel.getIsFolder());
            copy.setBelongToFolder(travel.getBelongToFolder());
            copy.setCountryCode(travel.getCountryCode());
            copy.setCustomCoverPhotoId(travel.getCustomCoverPhotoId());
            copy.setDefaultCoverName(travel.getDefaultCoverName());
            // endDate and startDate are handed over as the Date objects the getters return.
            copy.setEndDate(travel.getEndDate());
            copy.setFolderTravelId(travel.getFolderTravelId());
            copy.setNote(travel.getNote());
            copy.setOrderNo(travel.getOrderNo());
            copy.setStartDate(travel.getStartDate());
            copy.setTitle(travel.getTitle());
            return (n0_2) superclass.cast(copy);
        }
        if (superclass.equals(Transaction.class)) {
            Transaction transaction = (Transaction) realmModel;
            OsObjectSchemaInfo schemaInfo = n1_2.H;
            io.realm.internal.c0_2 cacheData = (io.realm.internal.c0_2) cache.get(transaction);
            Transaction copy;
            if (cacheData == null) {
                // A new Transaction is recorded with 0 before its fields and its nested rate are
                // copied.
                copy = new Transaction();
                cache.put(transaction, new io.realm.internal.c0_2(0, copy));
            } else {
                int minDepth = cacheData.a;
                n0_2 cachedObject = cacheData.b;
                if (minDepth <= 0) {
                    return (n0_2) superclass.cast((Transaction) cachedObject);
                }
                copy = (Transaction) cachedObject;
                cacheData.a = 0;
            }
            w_2 sourceRealm = (w_2) ((io.realm.internal.d0_2) transaction).a().e;
            copy.setId(transaction.getId());
            copy.setPartition(transaction.getPartition());
            copy.setOwnerId(transaction.getOwnerId());
            copy.setTravelId(transaction.getTravelId());
            copy.setBudgetId(transaction.getBudgetId());
            copy.setRegDate(transaction.getRegDate());
            copy.setCategoryId(transaction.getCategoryId());
            // The embedded rate is copied by f1_2.n with 1 and the same cache. A top-level rate
            // uses 0, so this copy sits one level below the Transaction, and whatever f1_2.n
            // returns is set on the copy.
            copy.setCustomExchangeRate(f1_2.n(transaction.getCustomExchangeRate(), 1, cache));
            copy.setExpression(transaction.getExpression());
            copy.setIsPreparationCost(transaction.getIsPreparationCost());
            copy.setItemName(transaction.getItemName());
            copy.setNote(transaction.getNote());
            copy.setAmount(transaction.getAmount());
            copy.setPaymentMethod(transaction.getPaymentMethod());
            copy.setTimezone(transaction.getTimezone());
            copy.setTransactionDate(transaction.getTransactionDate());
            copy.setTransactionDateString(transaction.getTransactionDateString());
            copy.setTransactionTimeString(transaction.getTransactionTimeString());
            copy.setTransactionType(transaction.getTransactionType());
            return (n0_2) superclass.cast(copy);
        }
        if (superclass.equals(RemovedPhoto.class)) {
            // RemovedPhoto uses the same cache entry and depth rule as UploadPhoto.
            RemovedPhoto removedPhoto = (RemovedPhoto) realmModel;
            OsObjectSchemaInfo schemaInfo = l1_2.h;
            io.realm.internal.c0_2 cacheData = (io.realm.internal.c0_2) cache.get(removedPhoto);
            RemovedPhoto copy;
            if (cacheData == null) {
                copy = new RemovedPhoto();
                cache.put(removedPhoto, new io.realm.internal.c0_2(0, copy));
            } else {
                int minDepth = cacheData.a;
                n0_2 cachedObject = cacheData.b;
                if (minDepth <= 0) {
                    return (n0_2) superclass.cast((RemovedPhoto) cachedObject);
                }
                copy = (RemovedPhoto) cachedObject;
                cacheData.a = 0;
            }
            w_2 sourceRealm = (w_2) ((io.realm.internal.d0_2) removedPhoto).a().e;
            copy.setId(removedPhoto.getId());
            copy.setPartition(removedPhoto.getPartition());
            // userId is copied under its own name; this class has no owner_id field.
            copy.setUserId(removedPhoto.getUserId());
            copy.setUrl(removedPhoto.getUrl());
            copy.setRemovedDate(removedPhoto.getRemovedDate());
            return (n0_2) superclass.cast(copy);
        }
        if (superclass.equals(Photo.class)) {
            Photo photo = (Photo) realmModel;
            OsObjectSchemaInfo schemaInfo = j1_2.l;
            io.realm.internal.c0_2 cacheData = (io.realm.internal.c0_2) cache.get(photo);
            Photo copy;
            if (cacheData == null) {
                // Photo's copy takes the same path: create and cache with 0, or reuse according to
                // minDepth.
                copy = new Photo();
                cache.put(photo, new io.realm.internal.c0_2(0, copy));
            } else {
                int minDepth = cacheData.a;
                n0_2 cachedObject = cacheData.b;
                if (minDepth <= 0) {
                    return (n0_2) superclass.cast((Photo) cachedObject);
                }
                copy = (Photo) cachedObject;
                cacheData.a = 0;
            }
            w_2 sourceRealm = (w_2) ((io.realm.internal.d0_2) photo).a().e;
            copy.setId(photo.getId());
            copy.setPartition(photo.getPartition());
            copy.setOwnerId(photo.getOwnerId());
            copy.setLocalPath(photo.getLocalPath());
            copy.setTransactionId(photo.getTransactionId());
            copy.setTravelId(photo.getTravelId());
            copy.setUrl(photo.getUrl());
            return (n0_2) superclass.cast(copy);
        }
        if (superclass.equals(ExchangeRate.class)) {
            ExchangeRate exchangeRate = (ExchangeRate) realmModel;
            OsObjectSchemaInfo schemaInfo = h1_2.j;
            io.realm.internal.c0_2 cacheData = (io.realm.internal.c0_2) cache.get(exchangeRate);
            ExchangeRate copy;
            if (cacheData == null) {
                // ExchangeRate's copy follows the same pattern, with seven plain fields.
                copy = new ExchangeRate();
                cache.put(exchangeRate, new io.realm.internal.c0_2(0, copy));
            } else {
                int minDepth = cacheData.a;
                n0_2 cachedObject = cacheData.b;
                if (minDepth <= 0) {
                    return (n0_2) superclass.cast((ExchangeRate) cachedObject);
                }
                copy = (ExchangeRate) cachedObject;
                cacheData.a = 0;
            }
            w_2 sourceRealm = (w_2) ((io.realm.internal.d0_2) exchangeRate).a().e;
            copy.setId(exchangeRate.getId());
            copy.setPartition(exchangeRate.getPartition());
            // currencyCode, homeCurrencyCode, lastUpdate, owner id and value follow _id and
            // _partition in the order of ExchangeRate's columns.
            copy.setCurrencyCode(exchangeRate.getCurrencyCode());
            copy.setHomeCurrencyCode(exchangeRate.getHomeCurrencyCode());
            copy.setLastUpdate(exchangeRate.getLastUpdate());
            copy.setOwnerId(exchangeRate.getOwnerId());
            copy.setValue(exchangeRate.getValue());
            return (n0_2) superclass.cast(copy);
        }
        if (superclass.equals(CustomExchangeRate.class)) {
            // A top-level CustomExchangeRate is copied by f1_2.n with 0, whereas Transaction and
            // Budget pass 1 for their nested rate.
            return (n0_2) superclass.cast(f1_2.n((CustomExchangeRate) realmModel, 0, cache));
        }
        if (superclass.equals(Category.class)) {
            Category category = (Category) realmModel;
            OsObjectSchemaInfo schemaInfo = d1_2.j;
            io.realm.internal.c0_2 cacheData = (io.realm.internal.c0_2) cache.get(category);
            Category copy;
            if (cacheData == null) {
                // Category's copy is created and cached with 0, like the other classes handled
                // inline.
                copy = new Category();
                cache.put(category, new io.realm.internal.c0_2(0, copy));
            } else {
                int minDepth = cacheData.a;
                n0_2 cachedObject = cacheData.b;
                if (minDepth <= 0) {
                    return (n0_2) superclass.cast((Category) cachedObject);
                }
                copy = (Category) cachedObject;
                cacheData.a = 0;
            }
            w_2 sourceRealm = (w_2) ((io.realm.internal.d0_2) category).a().e;
            copy.setId(category.getId());
            copy.setPartition(category.getPartition());
            copy.setOwnerId(category.getOwnerId());
            copy.setIcon(category.getIcon());
            copy.setName(category.getName());
            copy.setColor(category.getColor());
            copy.setOrderNo(category.getOrderNo());
            return (n0_2) superclass.cast(copy);
        }
        if (superclass.equals(BudgetExchangeRate.class)) {
            // BudgetExchangeRate mirrors CustomExchangeRate: z0_2.p with 0 at top level, and with
            // 1 when reached from a Budget.
            return (n0_2) superclass.cast(z0_2.p((BudgetExchangeRate) realmModel, 0, cache));
        }
        // Budget is the last class handled inline; any other superclass throws.
        if (!superclass.equals(Budget.class)) {
            throw io.realm.internal.e0_2.g(superclass);
        }
        Budget budget = (Budget) realmModel;
        OsObjectSchemaInfo schemaInfo = b1_2.r;
        io.realm.internal.c0_2 cacheData = (io.realm.internal.c0_2) cache.get(budget);
        Budget copy;
        if (cacheData == null) {
            // A new Budget is recorded with 0, so its two nested rates are copied with 1, one
            // level deeper.
            copy = new Budget();
            cache.put(budget, new io.realm.internal.c0_2(0, copy));
        } else {
            int minDepth = cacheData.a;
            n0_2 cachedObject = cacheData.b;
            if (minDepth <= 0) {
                return (n0_2) superclass.cast((Budget) cachedObject);
            }
            copy = (Budget) cachedObject;
            cacheData.a = 0;
        }
        w_2 sourceRealm = (w_2) ((io.realm.internal.d0_2) budget).a().e;
        copy.setId(budget.getId());
        copy.setPartition(budget.getPartition());
        copy.setOwnerId(budget.getOwnerId());
        copy.setTravelId(budget.getTravelId());
        copy.setHomeCountryCode(budget.getHomeCountryCode());
        copy.setHomeCurrencyCode(budget.getHomeCurrencyCode());
        copy.setCountryCode(budget.getCountryCode());
        copy.setCurrencyCode(budget.getCurrencyCode());
        // customExchangeRate is copied through f1_2.n with 1 and the shared cache, the same call
        // Transaction makes.
        copy.setCustomExchangeRate(f1_2.n(budget.getCustomExchangeRate(), 1, cache));
        // exchangeRate goes through z0_2.p with 1, the BudgetExchangeRate counterpart of f1_2.n.
        copy.setExchangeRate(z0_2.p(budget.getExchangeRate(), 1, cache));
        copy.setName(budget.getName());
        copy.setType(budget.getType());
        return (n0_2) superclass.cast(copy);
    }

    /**
     * Fills an object of the given class from a JSON object. The object comes from realm.a0,
     * called with the class, the _id value and an exclude list, and each further key present in
     * the JSON is then written through the proxy's setters. An absent key leaves that field as a0
     * returned it, a JSON null sets it to null, and any other value is read with the getter for
     * the field's type. Budget is delegated to b1_2.G, and the two embedded classes are refused.
     */
    @Override
    public final n0_2 d(Class clazz, w_2 realm, JSONObject json) throws JSONException {
        if (clazz.equals(UploadPhoto.class)) {
            OsObjectSchemaInfo schemaInfo = r1_2.h;
            // UploadPhoto has no embedded field, so its exclude list is always empty.
            List excludeFields = Collections.emptyList();
            // Presence is tested with has, so a JSON null _id passes this check and reaches a0 as
            // a null key.
            if (!json.has("_id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
            }
            // The result of a0 is cast to r1_2, and every later setter in this branch is called on
            // that object.
            r1_2 uploadPhoto = (r1_2) (json.isNull("_id") ? realm.a0(UploadPhoto.class, null, excludeFields)
                    : realm.a0(UploadPhoto.class, json.getString("_id"), excludeFields));
            // Each optional field follows the same three-way rule. Because each key is fetched by
            // name, the order of keys in the JSON text does not matter.
            if (json.has("_partition")) {
                if (json.isNull("_partition")) {
                    uploadPhoto.setPartition(null);
                } else {
                    uploadPhoto.setPartition(json.getString("_partition"));
                }
            }
            if (json.has("owner_id")) {
                if (json.isNull("owner_id")) {
                    uploadPhoto.setOwnerId(null);
                } else {
                    uploadPhoto.setOwnerId(json.getString("owner_id"));
                }
            }
            if (json.has("photoId")) {
                if (json.isNull("photoId")) {
                    uploadPhoto.setPhotoId(null);
                } else {
                    uploadPhoto.setPhotoId(json.getString("photoId"));
                }
            }
            if (json.has("localPath")) {
                if (json.isNull("localPath")) {
                    uploadPhoto.setLocalPath(null);
                } else {
                    uploadPhoto.setLocalPath(json.getString("localPath"));
                }
            }
            return (n0_2) clazz.cast(uploadPhoto);
        }
        if (clazz.equals(Travel.class)) {
            OsObjectSchemaInfo schemaInfo = p1_2.y;
            // Travel has no embedded field either, so its exclude list is empty too.
            List excludeFields = Collections.emptyList();
            if (!json.has("_id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
            }
            p1_2 travel = (p1_2) (json.isNull("_id") ? realm.a0(Travel.class, null, excludeFields)
                    : realm.a0(Travel.class, json.getString("_id"), excludeFields));
            if (json.has("_partition")) {
                if (json.isNull("_partition")) {
                    travel.setPartition(null);
                } else {
                    travel.setPartition(json.getString("_partition"));
                }
            }
            if (json.has("owner_id")) {
                if (json.isNull("owner_id")) {
                    travel.setOwnerId(null);
                } else {
                    travel.setOwnerId(json.getString("owner_id"));
                }
            }
            if (json.has("homeCountryCode")) {
                if (json.isNull("homeCountryCode")) {
                    travel.setHomeCountryCode(null);
                } else {
                    travel.setHomeCountryCode(json.getString("homeCountryCode"));
                }
            }
            if (json.has("homeCurrencyCode")) {
                if (json.isNull("homeCurrencyCode")) {
                    travel.setHomeCurrencyCode(null);
                } else {
                    travel.setHomeCurrencyCode(json.getString("homeCurrencyCode"));
                }
            }
            // isFolder is read with getBoolean, which throws JSONException if the value cannot be
            // read as a boolean. JSON null is handled before that and clears the field.
            if (json.has("isFolder")) {
                if (json.isNull("isFolder")) {
                    travel.setIsFolder(null);
                } else {
                    travel.setIsFolder(json.getBoolean("isFolder"));
                }
            }
            if (json.has("belongToFolder")) {
                if (json.isNull("belongToFolder")) {
                    travel.setBelongToFolder(null);
                } else {
                    travel.setBelongToFolder(json.getBoolean("belongToFolder"));
                }
            }
            if (json.has("countryCode")) {
                if (json.isNull("countryCode")) {
                    travel.setCountryCode(null);
                } else {
                    travel.setCountryCode(json.getString("countryCode"));
                }
            }
            if (json.has("customCoverPhotoId")) {
                if (json.isNull("customCoverPhotoId")) {
                    travel.setCustomCoverPhotoId(null);
                } else {
                    travel.setCustomCoverPhotoId(json.getString("customCoverPhotoId"));
                }
            }
            if (json.has("defaultCoverName")) {
                if (json.isNull("defaultCoverName")) {
                    travel.setDefaultCoverName(null);
                } else {
                    travel.setDefaultCoverName(json.getString("defaultCoverName"));
                }
            }
            // A date accepts either a string, parsed by DateParser.parse, or any other non-null
            // value read with getLong and given to new Date as milliseconds since the epoch. A
            // value that is neither a string nor readable as a long makes getLong throw
            // JSONException.
            if (json.has("endDate")) {
                if (json.isNull("endDate")) {
                    travel.setEndDate(null);
                } else {
                    Object value = json.get("endDate");
                    if (value instanceof String) {
                        travel.setEndDate(DateParser.parse((String) value));
                    } else {
                        travel.setEndDate(new Date(json.getLong("endDate")));
                    }
                }
            }
            if (json.has("folderTravelId")) {
                if (json.isNull("folderTravelId")) {
                    travel.setFolderTravelId(null);
                } else {
                    travel.setFolderTravelId(json.getString("folderTravelId"));
                }
            }
            if (json.has("note")) {
                if (json.isNull("note")) {
                    travel.setNote(null);
                } else {
                    travel.setNote(json.getString("note"));
                }
            }
            // orderNo is read with getInt, which throws JSONException when the value cannot be
            // read as an int.
            if (json.has("orderNo")) {
                if (json.isNull("orderNo")) {
                    travel.setOrderNo(null);
                } else {
                    travel.setOrderNo(json.getInt("orderNo"));
                }
            }
            if (json.has("startDate")) {
                if (json.isNull("startDate")) {
                    travel.setStartDate(null);
                } else {
                    Object value = json.get("startDate");
                    if (value instanceof String) {
                        travel.setStartDate(DateParser.parse((String) value));
                    } else {
                        travel.setStartDate(new Date(json.getLong("startDate")));
                    }
                }
            }
            if (json.has("title")) {
                if (json.isNull("title")) {
                    travel.setTitle(null);
                } else {
                    travel.setTitle(json.getString("title"));
                }
            }
            return (n0_2) clazz.cast(travel);
        }
        if (clazz.equals(Transaction.class)) {
            OsObjectSchemaInfo schemaInfo = n1_2.H;
            // The exclude list holds customExchangeRate only when the JSON has that key, so a0
            // receives that name exactly when the field is set from JSON below. For every other
            // class in this method the list is empty.
            ArrayList excludeFields = new ArrayList<>(1);
            if (json.has("customExchangeRate")) {
                excludeFields.add("customExchangeRate");
            }
            if (!json.has("_id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
            }
            // As for the other classes, a null _id passes null to a0, and a string _id passes the
            // string.
            n1_2 transaction = (n1_2) (json.isNull("_id") ? realm.a0(Transaction.class, null, excludeFields)
                    : realm.a0(Transaction.class, json.getString("_id"), excludeFields));
            if (json.has("_partition")) {
                if (json.isNull("_partition")) {
                    transaction.setPartition(null);
                } else {
                    transaction.setPartition(json.getString("_partition"));
                }
            }
            if (json.has("owner_id")) {
                if (json.isNull("owner_id")) {
                    transaction.setOwnerId(null);
                } else {
                    transaction.setOwnerId(json.getString("owner_id"));
                }
            }
            if (json.has("travelId")) {
                if (json.isNull("travelId")) {
                    transaction.setTravelId(null);
                } else {
                    transaction.setTravelId(json.getString("travelId"));
                }
            }
            if (json.has("budgetId")) {
                if (json.isNull("budgetId")) {
                    transaction.setBudgetId(null);
                } else {
                    transaction.setBudgetId(json.getString("budgetId"));
                }
            }
            // regDate follows the same string-or-number date rule as Travel's dates.
            if (json.has("regDate")) {
                if (json.isNull("regDate")) {
                    transaction.setRegDate(null);
                } else {
                    Object value = json.get("regDate");
                    if (value instanceof String) {
                        transaction.setRegDate(DateParser.parse((String) value));
                    } else {
                        transaction.setRegDate(new Date(json.getLong("regDate")));
                    }
                }
            }
            if (json.has("categoryId")) {
                if (json.isNull("categoryId")) {
                    transaction.setCategoryId(null);
                } else {
                    transaction.setCategoryId(json.getString("categoryId"));
                }
            }
            // JSON null clears the rate through the setter; any other value must be an object.
            if (json.has("customExchangeRate")) {
                if (json.isNull("customExchangeRate")) {
                    transaction.setCustomExchangeRate(null);
                } else {
                    // A non-null customExchangeRate is read with getJSONObject, which throws
                    // JSONException for a non-object value, and is handed to f1_2.o together with
                    // the realm and this transaction.
                    f1_2.o(realm, transaction, json.getJSONObject("customExchangeRate"));
                }
            }
            if (json.has("expression")) {
                if (json.isNull("expression")) {
                    transaction.setExpression(null);
                } else {
                    transaction.setExpression(json.getString("expression"));
                }
            }
            if (json.has("isPreparationCost")) {
                if (json.isNull("isPreparationCost")) {
                    transaction.setIsPreparationCost(null);
                } else {
                    transaction.setIsPreparationCost(json.getBoolean("isPreparationCost"));
                }
            }
            if (json.has("itemName")) {
                if (json.isNull("itemName")) {
                    transaction.setItemName(null);
                } else {
                    transaction.setItemName(json.getString("itemName"));
                }
            }
            if (json.has("note")) {
                if (json.isNull("note")) {
                    transaction.setNote(null);
                } else {
                    transaction.setNote(json.getString("note"));
                }
            }
            // amount is read with getDouble, so an integer such as 12 becomes 12.0.
            if (json.has("amount")) {
                if (json.isNull("amount")) {
                    transaction.setAmount(null);
                } else {
                    transaction.setAmount(json.getDouble("amount"));
                }
            }
            // paymentMethod and transactionType are read with getInt, as orderNo is elsewhere.
            if (json.has("paymentMethod")) {
                if (json.isNull("paymentMethod")) {
                    transaction.setPaymentMethod(null);
                } else {
                    transaction.setPaymentMethod(json.getInt("paymentMethod"));
                }
            }
            if (json.has("timezone")) {
                if (json.isNull("timezone")) {
                    transaction.setTimezone(null);
                } else {
                    transaction.setTimezone(json.getString("timezone"));
                }
            }
            // transactionDate uses the same string-or-number date rule; transactionDateString and
            // transactionTimeString below are plain strings, unrelated to it in this method.
            if (json.has("transactionDate")) {
                if (json.isNull("transactionDate")) {
                    transaction.setTransactionDate(null);
                } else {
                    Object value = json.get("transactionDate");
                    if (value instanceof String) {
                        transaction.setTransactionDate(DateParser.parse((String) value));
                    } else {
                        transaction.setTransactionDate(new Date(json.getLong("transactionDate")));
                    }
                }
            }
            if (json.has("transactionDateString")) {
                if (json.isNull("transactionDateString")) {
                    transaction.setTransactionDateString(null);
                } else {
                    transaction.setTransactionDateString(json.getString("transactionDateString"));
                }
            }
            if (json.has("transactionTimeString")) {
                if (json.isNull("transactionTimeString")) {
                    transaction.setTransactionTimeString(null);
                } else {
                    transaction.setTransactionTimeString(json.getString("transactionTimeString"));
                }
            }
            if (json.has("transactionType")) {
                if (json.isNull("transactionType")) {
                    transaction.setTransactionType(null);
                } else {
                    transaction.setTransactionType(json.getInt("transactionType"));
                }
            }
            return (n0_2) clazz.cast(transaction);
        }
        // RemovedPhoto needs an _id like the other keyed classes, and its exclude list is empty.
        if (clazz.equals(RemovedPhoto.class)) {
            OsObjectSchemaInfo schemaInfo = l1_2.h;
            List excludeFields = Collections.emptyList();
            if (!json.has("_id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
            }
            l1_2 removedPhoto = (l1_2) (json.isNull("_id") ? realm.a0(RemovedPhoto.class, null, excludeFields)
                    : realm.a0(RemovedPhoto.class, json.getString("_id"), excludeFields));
            if (json.has("_partition")) {
                if (json.isNull("_partition")) {
                    removedPhoto.setPartition(null);
                } else {
                    removedPhoto.setPartition(json.getString("_partition"));
                }
            }
            if (json.has("userId")) {
                if (json.isNull("userId")) {
                    removedPhoto.setUserId(null);
                } else {
                    removedPhoto.setUserId(json.getString("userId"));
                }
            }
            if (json.has("url")) {
                if (json.isNull("url")) {
                    removedPhoto.setUrl(null);
                } else {
                    removedPhoto.setUrl(json.getString("url"));
                }
            }
            // removedDate accepts a string for DateParser.parse or a number of milliseconds.
            if (json.has("removedDate")) {
                if (json.isNull("removedDate")) {
                    removedPhoto.setRemovedDate(null);
                } else {
                    Object value = json.get("removedDate");
                    if (value instanceof String) {
                        removedPhoto.setRemovedDate(DateParser.parse((String) value));
                    } else {
                        removedPhoto.setRemovedDate(new Date(json.getLong("removedDate")));
                    }
                }
            }
            return (n0_2) clazz.cast(removedPhoto);
        }
        // Photo's six optional keys are all strings read with getString.
        if (clazz.equals(Photo.class)) {
            OsObjectSchemaInfo schemaInfo = j1_2.l;
            List excludeFields = Collections.emptyList();
            if (!json.has("_id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
            }
            j1_2 photo = (j1_2) (json.isNull("_id") ? realm.a0(Photo.class, null, excludeFields)
                    : realm.a0(Photo.class, json.getString("_id"), excludeFields));
            if (json.has("_partition")) {
                if (json.isNull("_partition")) {
                    photo.setPartition(null);
                } else {
                    photo.setPartition(json.getString("_partition"));
                }
            }
            if (json.has("owner_id")) {
                if (json.isNull("owner_id")) {
                    photo.setOwnerId(null);
                } else {
                    photo.setOwnerId(json.getString("owner_id"));
                }
            }
            if (json.has("localPath")) {
                if (json.isNull("localPath")) {
                    photo.setLocalPath(null);
                } else {
                    photo.setLocalPath(json.getString("localPath"));
                }
            }
            if (json.has("transactionId")) {
                if (json.isNull("transactionId")) {
                    photo.setTransactionId(null);
                } else {
                    photo.setTransactionId(json.getString("transactionId"));
                }
            }
            if (json.has("travelId")) {
                if (json.isNull("travelId")) {
                    photo.setTravelId(null);
                } else {
                    photo.setTravelId(json.getString("travelId"));
                }
            }
            if (json.has("url")) {
                if (json.isNull("url")) {
                    photo.setUrl(null);
                } else {
                    photo.setUrl(json.getString("url"));
                }
            }
            return (n0_2) clazz.cast(photo);
        }
        // ExchangeRate requires _id and reads owner_id after lastUpdate, following its column
        // order; the JSON order is irrelevant.
        if (clazz.equals(ExchangeRate.class)) {
            OsObjectSchemaInfo schemaInfo = h1_2.j;
            List excludeFields = Collections.emptyList();
            if (!json.has("_id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
            }
            h1_2 exchangeRate = (h1_2) (json.isNull("_id") ? realm.a0(ExchangeRate.class, null, excludeFields)
                    : realm.a0(ExchangeRate.class, json.getString("_id"), excludeFields));
            if (json.has("_partition")) {
                if (json.isNull("_partition")) {
                    exchangeRate.setPartition(null);
                } else {
                    exchangeRate.setPartition(json.getString("_partition"));
                }
            }
            if (json.has("currencyCode")) {
                if (json.isNull("currencyCode")) {
                    exchangeRate.setCurrencyCode(null);
                } else {
                    exchangeRate.setCurrencyCode(json.getString("currencyCode"));
                }
            }
            if (json.has("homeCurrencyCode")) {
                if (json.isNull("homeCurrencyCode")) {
                    exchangeRate.setHomeCurrencyCode(null);
                } else {
                    exchangeRate.setHomeCurrencyCode(json.getString("homeCurrencyCode"));
                }
            }
            // lastUpdate follows the shared date rule: string to DateParser.parse, otherwise
            // getLong milliseconds.
            if (json.has("lastUpdate")) {
                if (json.isNull("lastUpdate")) {
                    exchangeRate.setLastUpdate(null);
                } else {
                    Object value = json.get("lastUpdate");
                    if (value instanceof String) {
                        exchangeRate.setLastUpdate(DateParser.parse((String) value));
                    } else {
                        exchangeRate.setLastUpdate(new Date(json.getLong("lastUpdate")));
                    }
                }
            }
            if (json.has("owner_id")) {
                if (json.isNull("owner_id")) {
                    exchangeRate.setOwnerId(null);
                } else {
                    exchangeRate.setOwnerId(json.getString("owner_id"));
                }
            }
            // value is read with getDouble, matching the Double written by k.
            if (json.has("value")) {
                if (json.isNull("value")) {
                    exchangeRate.setValue(null);
                } else {
                    exchangeRate.setValue(json.getDouble("value"));
                }
            }
            return (n0_2) clazz.cast(exchangeRate);
        }
        // A CustomExchangeRate is refused on its own. Its data enters only through a parent's key,
        // as Transaction's customExchangeRate does above.
        if (clazz.equals(CustomExchangeRate.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        // Category requires _id and reads its optional keys, with orderNo through getInt.
        if (clazz.equals(Category.class)) {
            OsObjectSchemaInfo schemaInfo = d1_2.j;
            List excludeFields = Collections.emptyList();
            if (!json.has("_id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
            }
            d1_2 category = (d1_2) (json.isNull("_id") ? realm.a0(Category.class, null, excludeFields)
                    : realm.a0(Category.class, json.getString("_id"), excludeFields));
            if (json.has("_partition")) {
                if (json.isNull("_partition")) {
                    category.setPartition(null);
                } else {
                    category.setPartition(json.getString("_partition"));
                }
            }
            if (json.has("owner_id")) {
                if (json.isNull("owner_id")) {
                    category.setOwnerId(null);
                } else {
                    category.setOwnerId(json.getString("owner_id"));
                }
            }
            if (json.has("icon")) {
                if (json.isNull("icon")) {
                    category.setIcon(null);
                } else {
                    category.setIcon(json.getString("icon"));
                }
            }
            if (json.has("name")) {
                if (json.isNull("name")) {
                    category.setName(null);
                } else {
                    category.setName(json.getString("name"));
                }
            }
            if (json.has("color")) {
                if (json.isNull("color")) {
                    category.setColor(null);
                } else {
                    category.setColor(json.getString("color"));
                }
            }
            // orderNo is the one integer key of Category; getInt throws JSONException for a value
            // it cannot read as an int.
            if (json.has("orderNo")) {
                if (json.isNull("orderNo")) {
                    category.setOrderNo(null);
                } else {
                    category.setOrderNo(json.getInt("orderNo"));
                }
            }
            return (n0_2) clazz.cast(category);
        }
        // BudgetExchangeRate is refused on its own, like CustomExchangeRate.
        if (clazz.equals(BudgetExchangeRate.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        }
        // Only Budget remains; any other class throws.
        if (!clazz.equals(Budget.class)) {
            throw io.realm.internal.e0_2.g(clazz);
        }
        // Budget is filled entirely by b1_2.G, which receives the realm and the JSON.
        return (n0_2) clazz.cast(b1_2.G(realm, json));
    }

    /**
     * Resolves a table name to its model class and is the inverse of j for the ten classes:
     * e("Travel") gives Travel.class, and j(Travel.class) gives "Travel". Matching uses
     * String.equals, so it is exact and case-sensitive.
     */
    @Override
    public final Class e(String className) {
        // Both null and the empty string are rejected with NullPointerException before any
        // comparison.
        if (className == null || className.isEmpty()) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        if (className.equals("UploadPhoto")) {
            return UploadPhoto.class;
        }
        if (className.equals("Travel")) {
            return Travel.class;
        }
        if (className.equals("Transaction")) {
            return Transaction.class;
        }
        if (className.equals("RemovedPhoto")) {
            return RemovedPhoto.class;
        }
        if (className.equals("Photo")) {
            return Photo.class;
        }
        if (className.equals("ExchangeRate")) {
            return ExchangeRate.class;
        }
        if (className.equals("CustomExchangeRate")) {
            return CustomExchangeRate.class;
        }
        if (className.equals("Category")) {
            return Category.class;
        }
        if (className.equals("BudgetExchangeRate")) {
            return BudgetExchangeRate.class;
        }
        if (!className.equals("Budget")) {
            // An unknown name, including one that differs only in case such as "travel", ends in
            // RealmException. Its message parts are a quote, the name, and the remaining text,
            // given to androidx.activity.j_2.u.
            throw new RealmException(androidx.activity.j_2.u("'", className, "' is not part of the schema for this Realm."));
        }
        // Budget is the last name tested, so reaching this return means the name equals "Budget".
        return Budget.class;
    }

    /**
     * Returns a new HashMap on each call that maps each of the ten classes to the static
     * OsObjectSchemaInfo field of its proxy class. These are the same fields that the per-class
     * branches of a, b, c, d and k reference. A caller may change the returned map without
     * affecting later calls.
     */
    @Override
    public final HashMap f() {
        // Capacity 10 matches the ten puts below, one per model class.
        HashMap infoMap = new HashMap<>(10);
        infoMap.put(UploadPhoto.class, r1_2.h);
        infoMap.put(Travel.class, p1_2.y);
        infoMap.put(Transaction.class, n1_2.H);
        infoMap.put(RemovedPhoto.class, l1_2.h);
        infoMap.put(Photo.class, j1_2.l);
        infoMap.put(ExchangeRate.class, h1_2.j);
        infoMap.put(CustomExchangeRate.class, f1_2.g);
        infoMap.put(Category.class, d1_2.j);
        infoMap.put(BudgetExchangeRate.class, z0_2.g);
        infoMap.put(Budget.class, b1_2.r);
        return infoMap;
    }

    /**
     * Returns the shared unmodifiable set a itself, not a copy, so every caller sees the same ten
     * classes.
     */
    @Override
    public final Set h() {
        return a;
    }

    /**
     * Maps a model class to the table name used by b and e. There is no null check first, so a
     * null class fails at the first equals call with NullPointerException.
     */
    @Override
    public final String j(Class clazz) {
        if (clazz.equals(UploadPhoto.class)) {
            return "UploadPhoto";
        }
        if (clazz.equals(Travel.class)) {
            return "Travel";
        }
        if (clazz.equals(Transaction.class)) {
            return "Transaction";
        }
        if (clazz.equals(RemovedPhoto.class)) {
            return "RemovedPhoto";
        }
        if (clazz.equals(Photo.class)) {
            return "Photo";
        }
        if (clazz.equals(ExchangeRate.class)) {
            return "ExchangeRate";
        }
        if (clazz.equals(CustomExchangeRate.class)) {
            return "CustomExchangeRate";
        }
        if (clazz.equals(Category.class)) {
            return "Category";
        }
        if (clazz.equals(BudgetExchangeRate.class)) {
            return "BudgetExchangeRate";
        }
        // Budget is the last class tested; any other class throws here.
        if (!clazz.equals(Budget.class)) {
            throw io.realm.internal.e0_2.g(clazz);
        }
        return "Budget";
    }

    /**
     * Inserts one object as a new row with direct native table writes and returns its row key,
     * recording the source in the cache mapped to that key as a Long. Unlike a, it never
     * overwrites a row: a primary key already in the table stops the insert, and a null field is
     * simply not written. Embedded rates are written under their parent only, and a rate met twice
     * through the cache is refused.
     */
    @Override
    public final long k(w_2 realm, p0_2 realmObject, HashMap cache) {
        Class superclass;
        // The class is resolved as in a: a d0_2 is unwrapped with getSuperclass, and any other
        // object uses its own class.
        if (realmObject instanceof io.realm.internal.d0_2) {
            superclass = realmObject.getClass().getSuperclass();
        } else {
            superclass = realmObject.getClass();
        }
        if (superclass.equals(UploadPhoto.class)) {
            UploadPhoto uploadPhoto = (UploadPhoto) realmObject;
            OsObjectSchemaInfo schemaInfo = r1_2.h;
            if (uploadPhoto instanceof io.realm.internal.d0_2 && !p0_2.e(uploadPhoto)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) uploadPhoto;
                // Both a non-null owning realm and equal c.c values are required. A proxy from
                // another realm does not return here and is inserted below as a new row with its
                // current values.
                if (proxy.a().e != null && proxy.a().e.c.c.equals(realm.c.c)) {
                    // The long from proxy.a().c.I() is returned, and nothing is written or cached.
                    return proxy.a().c.I();
                }
            }
            // The table and column info come from realm.o for the class of this branch.
            Table table = realm.o.d(UploadPhoto.class);
            // table.a is the first argument of every native call below, so all writes for this
            // object target the UploadPhoto table.
            long tablePtr = table.a;
            q1_2 columnInfo = (q1_2) realm.o.b(UploadPhoto.class);
            long primaryKeyColumn = columnInfo.e;
            String primaryKey = uploadPhoto.getId();
            // A null id skips the search and counts as not found, so an object with a null _id
            // always reaches createRowWithPrimaryKey. A non-null id that nativeFindFirstString
            // finds, meaning any result other than -1, calls Table.D with the key, and the method
            // does not reach the insert.
            if ((primaryKey != null ? Table.nativeFindFirstString(tablePtr, primaryKeyColumn, primaryKey) : -1L) != -1L) {
                Table.D(primaryKey);
                throw null;
            }
            // createRowWithPrimaryKey makes the row with _id already set, which is why column e is
            // absent from the writes below.
            long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, primaryKey);
            // The source is cached with its row key right after the row exists and before any
            // other column is written.
            cache.put(uploadPhoto, rowKey);
            String partition = uploadPhoto.getPartition();
            // A null field is skipped, leaving that column as the new row holds it.
            if (partition != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, partition, false);
            }
            String ownerId = uploadPhoto.getOwnerId();
            if (ownerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, ownerId, false);
            }
            String photoId = uploadPhoto.getPhotoId();
            if (photoId != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, photoId, false);
            }
            String localPath = uploadPhoto.getLocalPath();
            if (localPath != null) {
                Table.nativeSetString(tablePtr, columnInfo.i, rowKey, localPath, false);
            }
            // The returned key is the same Long stored in the cache for this source.
            return rowKey;
        }
        // Travel repeats the insert pattern across sixteen columns, with typed native setters for
        // its Boolean, date and number columns.
        if (superclass.equals(Travel.class)) {
            Travel travel = (Travel) realmObject;
            OsObjectSchemaInfo schemaInfo = p1_2.y;
            if (travel instanceof io.realm.internal.d0_2 && !p0_2.e(travel)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) travel;
                if (proxy.a().e != null && proxy.a().e.c.c.equals(realm.c.c)) {
                    return proxy.a().c.I();
                }
            }
            Table table = realm.o.d(Travel.class);
            long tablePtr = table.a;
            o1_2 columnInfo = (o1_2) realm.o.b(Travel.class);
            long primaryKeyColumn = columnInfo.e;
            String primaryKey = travel.getId();
            if ((primaryKey != null ? Table.nativeFindFirstString(tablePtr, primaryKeyColumn, primaryKey) : -1L) != -1L) {
                Table.D(primaryKey);
                throw null;
            }
            long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, primaryKey);
            cache.put(travel, rowKey);
            String partition = travel.getPartition();
            if (partition != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, partition, false);
            }
            String ownerId = travel.getOwnerId();
            if (ownerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, ownerId, false);
            }
            String homeCountryCode = travel.getHomeCountryCode();
            if (homeCountryCode != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, homeCountryCode, false);
            }
            String homeCurrencyCode = travel.getHomeCurrencyCode();
            if (homeCurrencyCode != null) {
                Table.nativeSetString(tablePtr, columnInfo.i, rowKey, homeCurrencyCode, false);
            }
            Boolean isFolder = travel.getIsFolder();
            if (isFolder != null) {
                // A Boolean is unboxed into nativeSetBoolean only after the null test, so a null
                // Boolean never reaches the unboxing.
                Table.nativeSetBoolean(tablePtr, columnInfo.j, rowKey, isFolder, false);
            }
            Boolean belongToFolder = travel.getBelongToFolder();
            if (belongToFolder != null) {
                Table.nativeSetBoolean(tablePtr, columnInfo.k, rowKey, belongToFolder, false);
            }
            String countryCode = travel.getCountryCode();
            if (countryCode != null) {
                Table.nativeSetString(tablePtr, columnInfo.l, rowKey, countryCode, false);
            }
            String customCoverPhotoId = travel.getCustomCoverPhotoId();
            if (customCoverPhotoId != null) {
                Table.nativeSetString(tablePtr, columnInfo.m, rowKey, customCoverPhotoId, false);
            }
            String defaultCoverName = travel.getDefaultCoverName();
            if (defaultCoverName != null) {
                Table.nativeSetString(tablePtr, columnInfo.n, rowKey, defaultCoverName, false);
            }
            Date endDate = travel.getEndDate();
            if (endDate != null) {
                // Dates are stored as getTime() milliseconds through nativeSetTimestamp.
                Table.nativeSetTimestamp(tablePtr, columnInfo.o, rowKey, endDate.getTime(), false);
            }
            String folderTravelId = travel.getFolderTravelId();
            if (folderTravelId != null) {
                Table.nativeSetString(tablePtr, columnInfo.p, rowKey, folderTravelId, false);
            }
            String note = travel.getNote();
            if (note != null) {
                Table.nativeSetString(tablePtr, columnInfo.q, rowKey, note, false);
            }
            Number orderNo = travel.getOrderNo();
            if (orderNo != null) {
                // orderNo is a Number widened with longValue(), so an Integer 3 is written as 3L.
                Table.nativeSetLong(tablePtr, columnInfo.r, rowKey, orderNo.longValue(), false);
            }
            Date startDate = travel.getStartDate();
            if (startDate != null) {
                Table.nativeSetTimestamp(tablePtr, columnInfo.s, rowKey, startDate.getTime(), false);
            }
            String title = travel.getTitle();
            if (title != null) {
                Table.nativeSetString(tablePtr, columnInfo.t, rowKey, title, false);
            }
            return rowKey;
        }
        // Transaction follows the same insert steps, with column l handled by f1_2.p between
        // categoryId and expression.
        if (superclass.equals(Transaction.class)) {
            Transaction transaction = (Transaction) realmObject;
            OsObjectSchemaInfo schemaInfo = n1_2.H;
            if (transaction instanceof io.realm.internal.d0_2 && !p0_2.e(transaction)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) transaction;
                if (proxy.a().e != null && proxy.a().e.c.c.equals(realm.c.c)) {
                    return proxy.a().c.I();
                }
            }
            Table table = realm.o.d(Transaction.class);
            long tablePtr = table.a;
            m1_2 columnInfo = (m1_2) realm.o.b(Transaction.class);
            long primaryKeyColumn = columnInfo.e;
            String primaryKey = transaction.getId();
            if ((primaryKey != null ? Table.nativeFindFirstString(tablePtr, primaryKeyColumn, primaryKey) : -1L) != -1L) {
                Table.D(primaryKey);
                throw null;
            }
            long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, primaryKey);
            cache.put(transaction, rowKey);
            String partition = transaction.getPartition();
            if (partition != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, partition, false);
            }
            String ownerId = transaction.getOwnerId();
            if (ownerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, ownerId, false);
            }
            String travelId = transaction.getTravelId();
            if (travelId != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, travelId, false);
            }
            String budgetId = transaction.getBudgetId();
            if (budgetId != null) {
                Table.nativeSetString(tablePtr, columnInfo.i, rowKey, budgetId, false);
            }
            Date regDate = transaction.getRegDate();
            if (regDate != null) {
                Table.nativeSetTimestamp(tablePtr, columnInfo.j, rowKey, regDate.getTime(), false);
            }
            String categoryId = transaction.getCategoryId();
            if (categoryId != null) {
                Table.nativeSetString(tablePtr, columnInfo.k, rowKey, categoryId, false);
            }
            // A null rate leaves column l unwritten; a non-null one is checked against the cache
            // first.
            CustomExchangeRate customExchangeRate = transaction.getCustomExchangeRate();
            if (customExchangeRate != null) {
                // A Long found for the rate means another parent already wrote it in this call.
                // The message then includes that cached key.
                Long cachedKey = (Long) cache.get(customExchangeRate);
                if (cachedKey != null) {
                    throw new IllegalArgumentException("Embedded objects can only have one parent pointing to them. This object was already copied, so another object is pointing to it: "
                            + cachedKey.toString());
                }
                // f1_2.p receives the realm, this table, column l, the parent's row key, the rate
                // and the cache. The parent row already exists at this point.
                f1_2.p(realm, table, columnInfo.l, rowKey, customExchangeRate, cache);
            }
            String expression = transaction.getExpression();
            if (expression != null) {
                Table.nativeSetString(tablePtr, columnInfo.m, rowKey, expression, false);
            }
            Boolean isPreparationCost = transaction.getIsPreparationCost();
            if (isPreparationCost != null) {
                Table.nativeSetBoolean(tablePtr, columnInfo.n, rowKey, isPreparationCost, false);
            }
            String itemName = transaction.getItemName();
            if (itemName != null) {
                Table.nativeSetString(tablePtr, columnInfo.o, rowKey, itemName, false);
            }
            String note = transaction.getNote();
            if (note != null) {
                Table.nativeSetString(tablePtr, columnInfo.p, rowKey, note, false);
            }
            Double amount = transaction.getAmount();
            if (amount != null) {
                // amount is unboxed into nativeSetDouble only after its null test.
                Table.nativeSetDouble(tablePtr, columnInfo.q, rowKey, amount, false);
            }
            Number paymentMethod = transaction.getPaymentMethod();
            if (paymentMethod != null) {
                // paymentMethod and transactionType are widened with longValue(), like orderNo.
                Table.nativeSetLong(tablePtr, columnInfo.r, rowKey, paymentMethod.longValue(), false);
            }
            String timezone = transaction.getTimezone();
            if (timezone != null) {
                Table.nativeSetString(tablePtr, columnInfo.s, rowKey, timezone, false);
            }
            Date transactionDate = transaction.getTransactionDate();
            if (transactionDate != null) {
                Table.nativeSetTimestamp(tablePtr, columnInfo.t, rowKey, transactionDate.getTime(), false);
            }
            String transactionDateString = transaction.getTransactionDateString();
            if (transactionDateString != null) {
                Table.nativeSetString(tablePtr, columnInfo.u, rowKey, transactionDateString, false);
            }
            String transactionTimeString = transaction.getTransactionTimeString();
            if (transactionTimeString != null) {
                Table.nativeSetString(tablePtr, columnInfo.v, rowKey, transactionTimeString, false);
            }
            Number transactionType = transaction.getTransactionType();
            if (transactionType != null) {
                Table.nativeSetLong(tablePtr, columnInfo.w, rowKey, transactionType.longValue(), false);
            }
            return rowKey;
        }
        // RemovedPhoto writes userId into column g, where the other classes write owner_id.
        if (superclass.equals(RemovedPhoto.class)) {
            RemovedPhoto removedPhoto = (RemovedPhoto) realmObject;
            OsObjectSchemaInfo schemaInfo = l1_2.h;
            if (removedPhoto instanceof io.realm.internal.d0_2 && !p0_2.e(removedPhoto)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) removedPhoto;
                if (proxy.a().e != null && proxy.a().e.c.c.equals(realm.c.c)) {
                    return proxy.a().c.I();
                }
            }
            Table table = realm.o.d(RemovedPhoto.class);
            long tablePtr = table.a;
            k1 columnInfo = (k1) realm.o.b(RemovedPhoto.class);
            long primaryKeyColumn = columnInfo.e;
            String primaryKey = removedPhoto.getId();
            // The same duplicate-key rule applies: a found _id calls Table.D and stops before the
            // row is created.
            if ((primaryKey != null ? Table.nativeFindFirstString(tablePtr, primaryKeyColumn, primaryKey) : -1L) != -1L) {
                Table.D(primaryKey);
                throw null;
            }
            long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, primaryKey);
            cache.put(removedPhoto, rowKey);
            String partition = removedPhoto.getPartition();
            if (partition != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, partition, false);
            }
            String userId = removedPhoto.getUserId();
            if (userId != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, userId, false);
            }
            String url = removedPhoto.getUrl();
            if (url != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, url, false);
            }
            Date removedDate = removedPhoto.getRemovedDate();
            if (removedDate != null) {
                // removedDate is written as getTime() milliseconds when present.
                Table.nativeSetTimestamp(tablePtr, columnInfo.i, rowKey, removedDate.getTime(), false);
            }
            return rowKey;
        }
        // Photo's six non-key columns are all strings, each written only when non-null.
        if (superclass.equals(Photo.class)) {
            Photo photo = (Photo) realmObject;
            OsObjectSchemaInfo schemaInfo = j1_2.l;
            if (photo instanceof io.realm.internal.d0_2 && !p0_2.e(photo)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) photo;
                if (proxy.a().e != null && proxy.a().e.c.c.equals(realm.c.c)) {
                    return proxy.a().c.I();
                }
            }
            Table table = realm.o.d(Photo.class);
            long tablePtr = table.a;
            i1_2 columnInfo = (i1_2) realm.o.b(Photo.class);
            long primaryKeyColumn = columnInfo.e;
            String primaryKey = photo.getId();
            if ((primaryKey != null ? Table.nativeFindFirstString(tablePtr, primaryKeyColumn, primaryKey) : -1L) != -1L) {
                Table.D(primaryKey);
                throw null;
            }
            long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, primaryKey);
            cache.put(photo, rowKey);
            String partition = photo.getPartition();
            if (partition != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, partition, false);
            }
            String ownerId = photo.getOwnerId();
            if (ownerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, ownerId, false);
            }
            String localPath = photo.getLocalPath();
            if (localPath != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, localPath, false);
            }
            String transactionId = photo.getTransactionId();
            if (transactionId != null) {
                Table.nativeSetString(tablePtr, columnInfo.i, rowKey, transactionId, false);
            }
            String travelId = photo.getTravelId();
            if (travelId != null) {
                Table.nativeSetString(tablePtr, columnInfo.j, rowKey, travelId, false);
            }
            String url = photo.getUrl();
            if (url != null) {
                Table.nativeSetString(tablePtr, columnInfo.k, rowKey, url, false);
            }
            return rowKey;
        }
        // ExchangeRate writes owner_id into column j and value as a double into column k.
        if (superclass.equals(ExchangeRate.class)) {
            ExchangeRate exchangeRate = (ExchangeRate) realmObject;
            OsObjectSchemaInfo schemaInfo = h1_2.j;
            if (exchangeRate instanceof io.realm.internal.d0_2 && !p0_2.e(exchangeRate)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) exchangeRate;
                if (proxy.a().e != null && proxy.a().e.c.c.equals(realm.c.c)) {
                    return proxy.a().c.I();
                }
            }
            Table table = realm.o.d(ExchangeRate.class);
            long tablePtr = table.a;
            g1_2 columnInfo = (g1_2) realm.o.b(ExchangeRate.class);
            long primaryKeyColumn = columnInfo.e;
            String primaryKey = exchangeRate.getId();
            if ((primaryKey != null ? Table.nativeFindFirstString(tablePtr, primaryKeyColumn, primaryKey) : -1L) != -1L) {
                Table.D(primaryKey);
                throw null;
            }
            long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, primaryKey);
            cache.put(exchangeRate, rowKey);
            String partition = exchangeRate.getPartition();
            if (partition != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, partition, false);
            }
            String currencyCode = exchangeRate.getCurrencyCode();
            if (currencyCode != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, currencyCode, false);
            }
            String homeCurrencyCode = exchangeRate.getHomeCurrencyCode();
            if (homeCurrencyCode != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, homeCurrencyCode, false);
            }
            Date lastUpdate = exchangeRate.getLastUpdate();
            if (lastUpdate != null) {
                Table.nativeSetTimestamp(tablePtr, columnInfo.i, rowKey, lastUpdate.getTime(), false);
            }
            String ownerId = exchangeRate.getOwnerId();
            if (ownerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.j, rowKey, ownerId, false);
            }
            Double value = exchangeRate.getValue();
            if (value != null) {
                // value is unboxed for nativeSetDouble only after the null test.
                Table.nativeSetDouble(tablePtr, columnInfo.k, rowKey, value, false);
            }
            return rowKey;
        }
        // Embedded classes are refused at top level. They reach a table only through a parent:
        // Transaction's rate via f1_2.p, Budget's rates via f1_2.p and the inline code further
        // down.
        if (superclass.equals(CustomExchangeRate.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        // Category repeats the insert pattern, with orderNo in column k written as a long.
        if (superclass.equals(Category.class)) {
            Category category = (Category) realmObject;
            OsObjectSchemaInfo schemaInfo = d1_2.j;
            if (category instanceof io.realm.internal.d0_2 && !p0_2.e(category)) {
                io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) category;
                if (proxy.a().e != null && proxy.a().e.c.c.equals(realm.c.c)) {
                    return proxy.a().c.I();
                }
            }
            Table table = realm.o.d(Category.class);
            long tablePtr = table.a;
            c1_2 columnInfo = (c1_2) realm.o.b(Category.class);
            long primaryKeyColumn = columnInfo.e;
            String primaryKey = category.getId();
            if ((primaryKey != null ? Table.nativeFindFirstString(tablePtr, primaryKeyColumn, primaryKey) : -1L) != -1L) {
                Table.D(primaryKey);
                throw null;
            }
            long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, primaryKey);
            cache.put(category, rowKey);
            String partition = category.getPartition();
            if (partition != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, partition, false);
            }
            String ownerId = category.getOwnerId();
            if (ownerId != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, ownerId, false);
            }
            String icon = category.getIcon();
            if (icon != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, icon, false);
            }
            String name = category.getName();
            if (name != null) {
                Table.nativeSetString(tablePtr, columnInfo.i, rowKey, name, false);
            }
            String color = category.getColor();
            if (color != null) {
                Table.nativeSetString(tablePtr, columnInfo.j, rowKey, color, false);
            }
            Number orderNo = category.getOrderNo();
            if (orderNo != null) {
                // orderNo becomes a long with longValue() before nativeSetLong.
                Table.nativeSetLong(tablePtr, columnInfo.k, rowKey, orderNo.longValue(), false);
            }
            return rowKey;
        }
        // BudgetExchangeRate is refused as a standalone insert, like CustomExchangeRate.
        if (superclass.equals(BudgetExchangeRate.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        // Budget is the last class; any other superclass throws.
        if (!superclass.equals(Budget.class)) {
            throw io.realm.internal.e0_2.g(superclass);
        }
        // Budget is the only class whose branch here writes an embedded object inline as well as
        // through f1_2.p.
        Budget budget = (Budget) realmObject;
        OsObjectSchemaInfo schemaInfo = b1_2.r;
        if (budget instanceof io.realm.internal.d0_2 && !p0_2.e(budget)) {
            io.realm.internal.d0_2 proxy = (io.realm.internal.d0_2) budget;
            if (proxy.a().e != null && proxy.a().e.c.c.equals(realm.c.c)) {
                return proxy.a().c.I();
            }
        }
        Table table = realm.o.d(Budget.class);
        long tablePtr = table.a;
        // The schema is kept in a local because Budget also needs BudgetExchangeRate's table and
        // column info from it for the inline embedded write.
        w0_2 schema = realm.o;
        a1_2 columnInfo = (a1_2) schema.b(Budget.class);
        long primaryKeyColumn = columnInfo.e;
        String primaryKey = budget.getId();
        // The duplicate-key rule is the same as for the other keyed classes.
        if ((primaryKey != null ? Table.nativeFindFirstString(tablePtr, primaryKeyColumn, primaryKey) : -1L) != -1L) {
            Table.D(primaryKey);
            throw null;
        }
        long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, primaryKey);
        cache.put(budget, rowKey);
        String partition = budget.getPartition();
        if (partition != null) {
            Table.nativeSetString(tablePtr, columnInfo.f, rowKey, partition, false);
        }
        String ownerId = budget.getOwnerId();
        if (ownerId != null) {
            Table.nativeSetString(tablePtr, columnInfo.g, rowKey, ownerId, false);
        }
        String travelId = budget.getTravelId();
        if (travelId != null) {
            Table.nativeSetString(tablePtr, columnInfo.h, rowKey, travelId, false);
        }
        String homeCountryCode = budget.getHomeCountryCode();
        if (homeCountryCode != null) {
            Table.nativeSetString(tablePtr, columnInfo.i, rowKey, homeCountryCode, false);
        }
        String homeCurrencyCode = budget.getHomeCurrencyCode();
        if (homeCurrencyCode != null) {
            Table.nativeSetString(tablePtr, columnInfo.j, rowKey, homeCurrencyCode, false);
        }
        String countryCode = budget.getCountryCode();
        if (countryCode != null) {
            Table.nativeSetString(tablePtr, columnInfo.k, rowKey, countryCode, false);
        }
        String currencyCode = budget.getCurrencyCode();
        if (currencyCode != null) {
            Table.nativeSetString(tablePtr, columnInfo.l, rowKey, currencyCode, false);
        }
        // customExchangeRate goes into column m through f1_2.p after the same one-parent check
        // used for Transaction.
        CustomExchangeRate customExchangeRate = budget.getCustomExchangeRate();
        if (customExchangeRate != null) {
            Long cachedKey = (Long) cache.get(customExchangeRate);
            if (cachedKey != null) {
                throw new IllegalArgumentException("Embedded objects can only have one parent pointing to them. This object was already copied, so another object is pointing to it: "
                        + cachedKey.toString());
            }
            // f1_2.p receives column m and this Budget's row key.
            f1_2.p(realm, table, columnInfo.m, rowKey, customExchangeRate, cache);
        }
        // The exchange rate is written inline. After the one-parent check, createEmbeddedObject
        // makes the embedded row for column n of this Budget row, its key is cached for the
        // source, and columns e to h are set on the BudgetExchangeRate table with the same
        // null-skipping rule. For example, if two Budgets in one call share one BudgetExchangeRate
        // instance, the first caches the embedded key, and the second finds that Long and throws
        // with it.
        BudgetExchangeRate exchangeRate = budget.getExchangeRate();
        if (exchangeRate != null) {
            Long cachedKey = (Long) cache.get(exchangeRate);
            if (cachedKey != null) {
                throw new IllegalArgumentException("Embedded objects can only have one parent pointing to them. This object was already copied, so another object is pointing to it: "
                        + cachedKey.toString());
            }
            long exchangeRateColumn = columnInfo.n;
            OsObjectSchemaInfo embeddedSchemaInfo = z0_2.g;
            // The embedded fields are written through the BudgetExchangeRate table's own pointer,
            // not through tablePtr, using the embedded key rather than rowKey.
            long embeddedTablePtr = schema.d(BudgetExchangeRate.class).a;
            y0_2 embeddedColumnInfo = (y0_2) schema.b(BudgetExchangeRate.class);
            // The embedded row is tied to this Budget row and column n, so it exists only under
            // its parent.
            long embeddedKey = OsObject.createEmbeddedObject(table, rowKey, exchangeRateColumn);
            // The cache entry is made before the embedded fields are written, so the same instance
            // met again under another parent in this call is refused.
            cache.put(exchangeRate, embeddedKey);
            String rateHomeCurrencyCode = exchangeRate.getHomeCurrencyCode();
            if (rateHomeCurrencyCode != null) {
                Table.nativeSetString(embeddedTablePtr, embeddedColumnInfo.e, embeddedKey, rateHomeCurrencyCode, false);
            }
            String rateCurrencyCode = exchangeRate.getCurrencyCode();
            if (rateCurrencyCode != null) {
                Table.nativeSetString(embeddedTablePtr, embeddedColumnInfo.f, embeddedKey, rateCurrencyCode, false);
            }
            Date lastUpdate = exchangeRate.getLastUpdate();
            if (lastUpdate != null) {
                Table.nativeSetTimestamp(embeddedTablePtr, embeddedColumnInfo.g, embeddedKey, lastUpdate.getTime(), false);
            }
            Double value = exchangeRate.getValue();
            if (value != null) {
                Table.nativeSetDouble(embeddedTablePtr, embeddedColumnInfo.h, embeddedKey, value, false);
            }
        }
        // name (o) and type (p) are written with tablePtr and rowKey, so they target the Budget
        // row, not the embedded one.
        String name = budget.getName();
        if (name != null) {
            Table.nativeSetString(tablePtr, columnInfo.o, rowKey, name, false);
        }
        Number type = budget.getType();
        if (type != null) {
            Table.nativeSetLong(tablePtr, columnInfo.p, rowKey, type.longValue(), false);
        }
        // The Budget row key is returned; the embedded key stays only in the cache.
        return rowKey;
    }

    /**
     * Returns true exactly for CustomExchangeRate and BudgetExchangeRate, the two classes that the
     * messages in a, d and k call embedded. It returns false for the other eight and throws for
     * any class outside the ten.
     */
    @Override
    public final boolean l(Class clazz) {
        if (clazz.equals(UploadPhoto.class)) {
            return false;
        }
        if (clazz.equals(Travel.class)) {
            return false;
        }
        if (clazz.equals(Transaction.class)) {
            return false;
        }
        if (clazz.equals(RemovedPhoto.class)) {
            return false;
        }
        if (clazz.equals(Photo.class)) {
            return false;
        }
        if (clazz.equals(ExchangeRate.class)) {
            return false;
        }
        // CustomExchangeRate has no _id column in b, and k refuses it without a parent.
        if (clazz.equals(CustomExchangeRate.class)) {
            return true;
        }
        if (clazz.equals(Category.class)) {
            return false;
        }
        if (clazz.equals(BudgetExchangeRate.class)) {
            return true;
        }
        if (!clazz.equals(Budget.class)) {
            throw io.realm.internal.e0_2.g(clazz);
        }
        // Budget has its own _id, so it reports false like the other top-level classes.
        return false;
    }

    /**
     * Creates a proxy for the given class over an existing row. The thread's c_2 from d_2.n
     * receives b with the realm, row, column info, acceptDefaultValue and excludeFields, the
     * matching proxy class is constructed with no arguments, and a() is called in finally.
     */
    @Override
    public final n0_2 m(Class clazz, Object baseRealm, io.realm.internal.f0_2 row, io.realm.internal.c_2 columnInfo, boolean acceptDefaultValue, List excludeFields) {
        // The context is read before the try, so the finally block always has the same object on
        // which to call a().
        c_2 realmObjectContext = (c_2) d_2.n.get();
        try {
            // baseRealm is cast to d_2 inside the try, so a realm of another type fails with
            // ClassCastException, and a() still runs.
            realmObjectContext.b((d_2) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The null check sits after b inside the try, so even a null class leads to a() being
            // called.
            if (clazz == null) {
                throw new NullPointerException("A class extending RealmObject must be provided");
            }
            if (clazz.equals(UploadPhoto.class)) {
                return (n0_2) clazz.cast(new r1_2());
            }
            if (clazz.equals(Travel.class)) {
                return (n0_2) clazz.cast(new p1_2());
            }
            if (clazz.equals(Transaction.class)) {
                return (n0_2) clazz.cast(new n1_2());
            }
            if (clazz.equals(RemovedPhoto.class)) {
                return (n0_2) clazz.cast(new l1_2());
            }
            if (clazz.equals(Photo.class)) {
                return (n0_2) clazz.cast(new j1_2());
            }
            if (clazz.equals(ExchangeRate.class)) {
                return (n0_2) clazz.cast(new h1_2());
            }
            // Embedded classes get proxies here the same way as the other eight.
            if (clazz.equals(CustomExchangeRate.class)) {
                return (n0_2) clazz.cast(new f1_2());
            }
            if (clazz.equals(Category.class)) {
                return (n0_2) clazz.cast(new d1_2());
            }
            if (clazz.equals(BudgetExchangeRate.class)) {
                return (n0_2) clazz.cast(new z0_2());
            }
            if (!clazz.equals(Budget.class)) {
                throw io.realm.internal.e0_2.g(clazz);
            }
            // Budget is the last class tested, and any other class throws before a proxy is built.
            return (n0_2) clazz.cast(new b1_2());
        } finally {
            // Runs whether a proxy was returned or an exception was thrown, always pairing the
            // earlier b with a().
            realmObjectContext.a();
        }
    }

    /**
     * Always returns true, regardless of any argument or state.
     */
    @Override
    public final boolean n() {
        return true;
    }
}
