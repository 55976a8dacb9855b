/*
 * Parcelable wrapper around a Bundle of event parameters. It can be iterated through
 * ParamsIterator, and writeToParcel writes a copy of the bundle to the parcel as field 2.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import creator.ParcelCreator;
import parcel.ParcelableBase;

public final class EventParams extends ParcelableBase implements Iterable {
    public static final Parcelable.Creator<EventParams> CREATOR = new ParcelCreator(18);
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public final Double getValue() {
        // Bundle.getDouble returns 0.0 for a missing key, so this never returns null, and a
        // missing "value" reads as 0.0.
        return bundle.getDouble("value");
    }

    public final Bundle getBundleCopy() {
        // The copy constructor gives a new top-level Bundle, so changes to the returned map do not
        // reach this wrapper's bundle.
        return new Bundle(this.bundle);
    }

    @Override
    public final Iterator iterator() {
        return new ParamsIterator(this);
    }

    @Override
    public final String toString() {
        return this.bundle.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = com.bumptech.glide.f_2.q0(20293, parcel);
        com.bumptech.glide.f_2.h0(parcel, 2, getBundleCopy());
        com.bumptech.glide.f_2.v0(start, parcel);
    }
}
