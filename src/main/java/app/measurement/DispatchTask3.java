/*
 * Holds a deferred call as untyped fields and picks the call from kind when it runs. Kind 0 treats
 * target as an EventManager and logs a user property from first, second, third and timestamp. Any
 * other kind treats target as a ScreenViewTracker, removes two keys from the bundle in first,
 * filters that bundle and logs a screen change between the two TimedEvents.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.Bundle;


public final class DispatchTask3 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long timestamp;

    public DispatchTask3(TimedOperation timedOperation, Object first, Object second, Object third, long timestamp, int kind) {
        this.kind = kind;
        this.target = timedOperation;
        this.first = first;
        this.second = second;
        this.third = third;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // The casts below assume the fields match kind; a mismatch throws ClassCastException when
        // run is called.
        if (this.kind != 0) {
            ScreenViewTracker screenViewTracker = (ScreenViewTracker) this.target;
            Bundle bundle = (Bundle) this.first;
            TimedEvent firstEvent = (TimedEvent) this.second;
            TimedEvent secondEvent = (TimedEvent) this.third;
            long eventTimestamp = this.timestamp;
            bundle.remove(XorStrings.decodeXor("", ""));
            bundle.remove(XorStrings.decodeXor("", ""));
            screenViewTracker.logScreenChange(firstEvent, secondEvent, eventTimestamp, true,
                    screenViewTracker.system.getUtils().filterParams(null, XorStrings.decodeXor("", ""), bundle, null, false));
            return;
        }
        EventManager eventManager = (EventManager) this.target;
        eventManager.logUserProperty((String) this.first, (String) this.second, this.third, this.timestamp);
    }
}
