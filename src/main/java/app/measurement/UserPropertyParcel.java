/*
 * Carries a user property across a Parcel: type, name, timestamp, origin and a value kept in
 * longValue, doubleValue or stringValue. The field-by-field constructor takes values as
 * unparceled. The other constructors take a single Object or a UserAttribute, sort it into the
 * matching field and set type 2. getValue reads the fields back in long, double, string order, and
 * writeToParcel passes the object to EventCreator.writeEvent.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.XorStrings;
import app.parcel.ParcelBase;
import app.service.remote.Checks;

public final class UserPropertyParcel extends ParcelBase {
    public static final Parcelable.Creator<UserPropertyParcel> CREATOR = new EventCreator();
    public final int type;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;
    public final String origin;

    /**
     * For type 1 the float argument is widened to double and the double argument ignored; any
     * other type uses the double argument and ignores the float. Example: type 1 with 2.5f gives
     * doubleValue 2.5.
     */
    public UserPropertyParcel(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        if (type == 1) {
            this.doubleValue = floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null;
        } else {
            this.doubleValue = doubleValue;
        }
        this.stringValue = stringValue;
        this.origin = origin;
    }

    public UserPropertyParcel(UserAttribute source) {
        // Delegates with the attribute's value, so that value must be null, Long, String or
        // Double.
        this(source.name, source.timestamp, source.value, source.origin);
    }

    public UserPropertyParcel(String name, long timestamp, Object value, String origin) {
        Checks.checkNotEmpty(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        // A null value leaves all three value fields null, so getValue returns null.
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
            return;
        }
        if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else {
            // Other boxed types such as Integer or Float throw, so callers must pass Long or
            // Double; Integer 5 is rejected, 5L is kept.
            if (!(value instanceof Double)) {
                throw new IllegalArgumentException(XorStrings.decodeXor("",
                        ""));
            }
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        }
    }

    /**
     * When several value fields are set, as the first constructor allows, Long wins over Double
     * and Double over String.
     */
    public final Object getValue() {
        Long longValue = this.longValue;
        if (longValue != null) {
            return longValue;
        }
        Double doubleValue = this.doubleValue;
        if (doubleValue != null) {
            return doubleValue;
        }
        String stringValue = this.stringValue;
        if (stringValue != null) {
            return stringValue;
        }
        return null;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        EventCreator.writeEvent(this, parcel);
    }
}
