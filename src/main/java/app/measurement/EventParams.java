/*
 * Holds an event's name, origin, parameter bundle and timestamp, and converts to and from Event.
 * fromEvent takes the bundle from the event's params through getExtras. toEvent wraps a copied
 * Bundle in a new EventParams2, so the new event does not share this object's bundle.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.Bundle;


public final class EventParams {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long timestamp;
    // Another name its callers use for params.
    public final Bundle extras;

    public EventParams(String name, String origin, Bundle params, long timestamp) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
        this.extras = params;
    }

    /** Parameters on their own, with no event around them. */
    public EventParams(Bundle params) {
        this("", "", params, 0L);
    }

    /**
     * Both event and its params must be non-null, or this throws NullPointerException.
     */
    public static EventParams fromEvent(Event event) {
        return new EventParams(event.name, event.origin, event.params.getExtras(), event.timestamp);
    }

    public final Event toEvent() {
        return new Event(this.name, new EventParams2(new Bundle(this.params)), this.origin, this.timestamp);
    }

    @Override
    public final String toString() {
        String originText = this.origin;
        String nameText = this.name;
        String bundle = this.params.toString();
        // The capacity is only a starting size; the builder grows if the appended text turns out
        // longer.
        StringBuilder sb = new StringBuilder(bundle.length() + originText.length() + 44 + nameText.length());
        sb.append(XorStrings.decodeXor("", ""));
        sb.append(originText);
        sb.append(XorStrings.decodeXor("", ""));
        sb.append(nameText);
        sb.append(XorStrings.decodeXor("", ""));
        sb.append(bundle);
        return sb.toString();
    }
}
