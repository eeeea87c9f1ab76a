/*
 * Holds a conditional user property together with its trigger name, timeout and expiry events. It
 * writes them to a Parcel as numbered fields 2 to 12, which ParcelCreator reads back.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.support.AppUtils;

/**
 * A conditional user property: it becomes active when its trigger event comes within the trigger
 * timeout (else its timed-out event is logged), and lapses after its time to live.
 */
public final class ConditionalEvent extends ParcelBase {
    /**
     * ParcelCreator reads what writeToParcel writes, so the two must keep the same field numbers
     * and order.
     */
    public static final Parcelable.Creator<ConditionalEvent> CREATOR = new ParcelCreator();
    public String appId;
    public String origin;
    public UserPropertyParcel userProperty;
    public long creationTimestamp;
    public boolean active;
    public String triggerEventName;
    public Event timedOutEvent;
    /**
     * triggerTimeout, timeToLive and expiredEvent are final. The other fields, such as active or
     * triggeredEvent, can be reassigned after construction.
     */
    public final long triggerTimeout;
    public Event triggeredEvent;
    public final long timeToLive;
    public final Event expiredEvent;

    public ConditionalEvent(String appId, String origin, UserPropertyParcel userProperty, long creationTimestamp,
            boolean active, String triggerEventName, Event timedOutEvent, long triggerTimeout, Event triggeredEvent,
            long timeToLive, Event expiredEvent) {
        this.appId = appId;
        this.origin = origin;
        this.userProperty = userProperty;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }

    /**
     * This copy is shallow: userProperty and the three Event fields are the same objects as in
     * other, not copies.
     */
    public ConditionalEvent(ConditionalEvent other) {
        this(other.appId, other.origin, other.userProperty, other.creationTimestamp, other.active,
                other.triggerEventName, other.timedOutEvent, other.triggerTimeout, other.triggeredEvent,
                other.timeToLive, other.expiredEvent);
    }

    /** The fields in ParcelCreator's order: 2 to 12. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Pass start, as returned by writeHeaderPlaceholder, to finishLengthPrefix only after the
        // last field has been written.
        int start = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        AppUtils.writeString(parcel, 2, this.appId, false);
        AppUtils.writeString(parcel, 3, this.origin, false);
        AppUtils.writeParcelable(parcel, 4, this.userProperty, flags, false);
        // Fields 5, 6, 9 and 11 (creationTimestamp, active, triggerTimeout, timeToLive) are
        // written as a raw int followed by the value rather than through an AppUtils helper. Each
        // raw int belongs with its field and must move with it.
        parcel.writeInt(524293);
        parcel.writeLong(this.creationTimestamp);
        parcel.writeInt(262150);
        // active goes out as an int, 1 for true and 0 for false.
        parcel.writeInt(this.active ? 1 : 0);
        AppUtils.writeString(parcel, 7, this.triggerEventName, false);
        AppUtils.writeParcelable(parcel, 8, this.timedOutEvent, flags, false);
        parcel.writeInt(524297);
        parcel.writeLong(this.triggerTimeout);
        AppUtils.writeParcelable(parcel, 10, this.triggeredEvent, flags, false);
        parcel.writeInt(524299);
        parcel.writeLong(this.timeToLive);
        AppUtils.writeParcelable(parcel, 12, this.expiredEvent, flags, false);
        AppUtils.finishLengthPrefix(parcel, start);
    }
}
