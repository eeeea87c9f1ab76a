/*
 * Rebuilds a SessionEvent in three steps. It reads a header that yields the end position of the
 * object's data. It then reads tagged fields until the parcel position reaches that end, storing
 * known ids into locals and skipping the rest. Finally it passes the locals to the SessionEvent
 * constructor. A field that never appears keeps its initial 0, false or null.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/** Reads a {@link SessionEvent} back from the field-tagged form that its writeToParcel writes. */
public final class ExpiryPolicyPinned implements Parcelable.Creator<SessionEvent> {
    @Override
    public final SessionEvent createFromParcel(Parcel parcel) {
        // end marks where this object's data stops, and the loop below runs only while the
        // position is before it.
        int end = ParcelReader.readHeader(parcel);
        long sessionId = 0;
        long timeout = 0;
        boolean source = false;
        String name = null;
        String referrer = null;
        String campaign = null;
        Bundle params = null;
        String packageName = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits choose the field, because of the char cast. A header whose low
            // half is 4 fills name whatever its upper bits hold, and the full header is still
            // passed to the read helper.
            switch ((char) header) {
                case 1:
                    sessionId = ParcelReader.readLongField(parcel, header);
                    break;
                case 2:
                    timeout = ParcelReader.readLongField(parcel, header);
                    break;
                case 3:
                    source = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    referrer = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    campaign = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    params = ParcelReader.readBundle(parcel, header);
                    break;
                case 8:
                    packageName = ParcelReader.readString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so the position still moves
                    // forward and the loop can reach end.
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Closes the header with the same end value before the event is built.
        ParcelReader.finishHeader(parcel, end);
        return new SessionEvent(sessionId, timeout, source, name, referrer, campaign, params, packageName);
    }

    @Override
    public final SessionEvent[] newArray(int size) {
        return new SessionEvent[size];
    }
}
