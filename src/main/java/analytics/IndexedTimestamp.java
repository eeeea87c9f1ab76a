package analytics;

import app.analytics.CounterMessage;

/** A filter's last match time by index, as SyncStore names it: app.analytics.CounterMessage. */
public interface IndexedTimestamp {
    boolean hasTimestamp();

    long getTimestamp();

    default boolean hasIndex() {
        return ((CounterMessage) this).hasCount();
    }

    default int getIndex() {
        return ((CounterMessage) this).getCount();
    }
}
