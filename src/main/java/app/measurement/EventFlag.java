/*
 * Immutable holder of a name, an enabled flag and a timestamp, all set once in the constructor.
 */
package app.measurement;

public final class EventFlag {
    public final String name;
    public final boolean enabled;
    public final long timestamp;

    public EventFlag(String name, boolean flag, long timestamp) {
        this.name = name;
        this.enabled = flag;
        this.timestamp = timestamp;
    }
}
