/*
 * Parcelable wrapper around an Android Bundle of event parameters, iterable as Strings through
 * BundleIterator. Lookups read the wrapped bundle directly. getExtras and writeToParcel instead
 * use a new Bundle built from it, so adding or removing keys in a returned bundle leaves the
 * wrapped one unchanged.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import app.analytics.BundleIterator;
import app.support.AppUtils;
import app.parcel.ParcelBase;

public final class EventParams2 extends ParcelBase implements Iterable<String> {
    public static final Parcelable.Creator<EventParams2> CREATOR = new EventParamsCreator();
    public final Bundle extras;

    public EventParams2(Bundle bundle) {
        this.extras = bundle;
    }

    public final Bundle getExtras() {
        return new Bundle(this.extras);
    }

    public final Object getValue(String key) {
        return this.extras.get(key);
    }

    @Override
    public final Iterator<String> iterator() {
        return new BundleIterator(this);
    }

    public final Double getDoubleValue() {
        // The key comes from XorStrings.decodeXor. When the key is missing, Bundle.getDouble
        // returns 0.0, which is then boxed. getLongValue below likewise yields 0 for a missing
        // key.
        return Double.valueOf(this.extras.getDouble(XorStrings.decodeXor("", "")));
    }

    public final Long getLongValue() {
        return Long.valueOf(this.extras.getLong(XorStrings.decodeXor("", "")));
    }

    public final String getStringValue(String key) {
        return this.extras.getString(key);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int position = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        // Writes a copy of the bundle as field 2, the only field that EventParamsCreator reads
        // back.
        AppUtils.writeBundle(parcel, 2, getExtras(), false);
        AppUtils.finishLengthPrefix(parcel, position);
    }

    @Override
    public final String toString() {
        return this.extras.toString();
    }

    // Another name its callers use for getValue(String).
    public final Object get(String key) {
        return getValue(key);
    }
}
