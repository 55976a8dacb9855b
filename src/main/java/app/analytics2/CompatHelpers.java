/*
 * Static one-line wrappers around JDK and Android framework calls. Each forwards its arguments to
 * one API and returns that API's result unchanged. The class keeps no state, and its methods can
 * be called in any order.
 */
package app.analytics2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.widget.Toolbar;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import functions.ErrorSupplier;
import functions.ValueFactory;
import items.Item;
import mapping.StreamMapper;

public abstract class CompatHelpers {

    public static Object getOrDefaultValue(ConcurrentMap map, Class key, Object constructor) {
        // When key is absent this returns constructor itself, and nothing is stored in the map.
        return map.getOrDefault(key, constructor);
    }

    public static Object computeIfAbsentValue(ConcurrentMap map, Class key, ValueFactory constructor) {
        // Unlike getOrDefaultValue, this stores the factory's result under key when it is absent
        // and returns the stored or existing value; a null result stores nothing.
        return map.computeIfAbsent(key, constructor);
    }

    public static void setGeneratedRepliesAllowed(Notification.Action.Builder builder, boolean allowed) {
        builder.setAllowGeneratedReplies(allowed);
    }

    public static void clearRemoteInputHistory(Notification.Builder builder) {
        // Passing null clears any remote input history set earlier on this builder.
        builder.setRemoteInputHistory((CharSequence[]) null);
    }

    public static boolean notificationsEnabled(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }

    public static Stream streamOf(Object[] array) {
        return Arrays.stream(array);
    }

    public static Comparator valueComparator() {
        // Orders elements by their EventEntry value using ValueComparator; the extractor casts, so
        // every element must be an EventEntry.
        return Comparator.comparing(EventValueExtractor.INSTANCE, ValueComparator.INSTANCE);
    }

    public static Locale.Category getFormatCategory() {
        return Locale.Category.FORMAT;
    }

    public static Locale getLocaleForCategory(Locale.Category category) {
        return Locale.getDefault(category);
    }

    public static Optional emptyOptional() {
        return Optional.empty();
    }

    public static boolean isOptionalPresent(Optional optional) {
        return optional.isPresent();
    }

    public static Optional castOptional(Object value) {
        // Unchecked cast: a non-Optional value throws ClassCastException, while null passes
        // through as null.
        return (Optional) value;
    }

    public static PriorityQueue newPriorityQueue(Comparator comparator) {
        // The head is the least element under comparator, so with valueComparator the smallest
        // value is polled first.
        return new PriorityQueue<>(comparator);
    }

    public static int getTitleMarginStart(Toolbar toolbar) {
        return toolbar.getTitleMarginStart();
    }

    public static int getTitleMarginEnd(Toolbar toolbar) {
        return toolbar.getTitleMarginEnd();
    }

    public static int getTitleMarginTop(Toolbar toolbar) {
        return toolbar.getTitleMarginTop();
    }

    public static int getTitleMarginBottom(Toolbar toolbar) {
        return toolbar.getTitleMarginBottom();
    }

    public static Optional optionalOfNonNull(Item value) {
        // Optional.of throws NullPointerException on a null value; nullOptional gives the empty
        // case.
        return Optional.of(value);
    }

    public static Optional nullOptional() {
        // Optional.ofNullable(null) yields the same empty Optional as emptyOptional.
        return Optional.ofNullable((Object) null);
    }

    public static Optional optionalOf(Item value) {
        return Optional.of(value);
    }

    public static Collector joiningOr() {
        // Joins with " or ": the strings a, b, c give "a or b or c", one string gives itself, and
        // an empty stream gives "".
        return Collectors.joining(" or ");
    }

    public static Object unwrapOrThrow(Optional optional, ErrorSupplier exceptionSupplier) {
        // Returns the held value, or throws whatever exceptionSupplier builds when the Optional is
        // empty.
        return optional.orElseThrow(exceptionSupplier);
    }

    public static Object collectStream(Stream stream, Collector collector) {
        return stream.collect(collector);
    }

    public static Object unwrap(Optional optional) {
        // Throws NoSuchElementException when optional is empty.
        return optional.get();
    }

    public static Stream mapStream(Stream stream, StreamMapper mapper) {
        return stream.map(mapper);
    }

    public static int getMinSdkVersion(ApplicationInfo applicationInfo) {
        return applicationInfo.minSdkVersion;
    }
}
