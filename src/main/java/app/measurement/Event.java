/*
 * Parcelable record of a named event, holding its parameter bundle, an origin and a timestamp. The
 * copy constructor takes another event's name, params and origin with a new timestamp, sharing the
 * same params object rather than duplicating it. Writing is delegated to
 * ConditionalUserPropertyCreator's static writer, and an instance of that same class serves as
 * CREATOR for reading.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.Parcel;
import android.os.Parcelable;

import app.service.remote.Checks;
import app.parcel.ParcelBase;

public final class Event extends ParcelBase {
    public static final Parcelable.Creator<Event> CREATOR = new ConditionalUserPropertyCreator();
    public final String name;
    public final EventParams2 params;
    public final String origin;
    public final long timestamp;

    public Event(String name, EventParams2 params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    /**
     * Checks.checkNotNull runs on the source event before any of its fields are read.
     */
    public Event(Event event, long timestamp) {
        Checks.checkNotNull(event);
        this.name = event.name;
        this.params = event.params;
        this.origin = event.origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        // Appends origin, name and params in that order, each preceded by a constant piece.
        // String.valueOf makes a null params print as "null" instead of throwing.
        String str = this.origin;
        String str2 = this.name;
        String valueOf = String.valueOf(this.params);
        StringBuilder sb = new StringBuilder();
        sb.append(XorStrings.decodeXor("", ""));
        sb.append(str);
        sb.append(XorStrings.decodeXor("", ""));
        sb.append(str2);
        sb.append(XorStrings.decodeXor("", ""));
        sb.append(valueOf);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ConditionalUserPropertyCreator.writeToParcel(this, parcel, flags);
    }
}
