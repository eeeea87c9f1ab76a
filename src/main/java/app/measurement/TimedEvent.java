/*
 * Describes a named event with its origin and timestamp. Only the active flag can change, and both
 * constructors start it as false. The three-argument form sets important to false and ttl to 0.
 */
package app.measurement;

public final class TimedEvent {

    public boolean active;
    public final String name;
    public final String origin;
    public final long timestamp;
    public final boolean important;
    public final long ttl;

    public TimedEvent(String name, String origin, long timestamp) {
        this(name, origin, timestamp, false, 0L);
    }

    public TimedEvent(String name, String origin, long timestamp, boolean important, long ttl) {
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        active = false;
        this.important = important;
        this.ttl = ttl;
    }
}
