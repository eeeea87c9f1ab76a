package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConditionalUserPropertyCreator implements Parcelable.Creator {
    public static void writeToParcel(Event conditionalUserProperty, Parcel parcel, int flags) {
        int start = g3.b_2.B(parcel, 20293);
        g3.b_2.x(parcel, 2, conditionalUserProperty.name, false);
        g3.b_2.w(parcel, 3, conditionalUserProperty.params, flags, false);
        g3.b_2.x(parcel, 4, conditionalUserProperty.origin, false);
        long timestamp = conditionalUserProperty.timestamp;
        // header for field 5 followed by an 8-byte value
        parcel.writeInt(524293);
        parcel.writeLong(timestamp);
        g3.b_2.I(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        EventParams eventParams = null;
        int end = o1.b_2.o(parcel);
        long timestamp = 0;
        String name = null;
        String origin = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    name = o1.b_2.d(parcel, readInt);
                    break;
                case 3:
                    eventParams = (EventParams) o1.b_2.c(parcel, readInt, EventParams.CREATOR);
                    break;
                case 4:
                    origin = o1.b_2.d(parcel, readInt);
                    break;
                case 5:
                    timestamp = o1.b_2.l(parcel, readInt);
                    break;
                default:
                    o1.b_2.n(parcel, readInt);
                    break;
            }
        }
        o1.b_2.h(parcel, end);
        return new Event(name, eventParams, origin, timestamp);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Event[size];
    }
}
