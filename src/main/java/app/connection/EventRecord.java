package app.connection;

import java.util.Map;

/** An event handed to an app's script, as the service's dispatcher names it (name, time, parameters). */
public final class EventRecord extends y1.b_2 {
    // Another name its callers use for a (the event's name).
    public final String name;

    public EventRecord(String name, long timestamp, Map params) {
        super(name, timestamp, params);
        this.name = name;
    }
}
