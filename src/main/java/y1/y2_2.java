package y1;

import app.analytics.CounterMessage;

/** app.analytics.CounterMessage (a filter's timestamp by index) under the names Store calls. */
public interface y2_2 {
    default boolean C() {
        return ((CounterMessage) this).hasCount();
    }

    default int v() {
        return ((CounterMessage) this).getCount();
    }

    default boolean B() {
        return ((CounterMessage) this).hasTimestamp();
    }

    default long w() {
        return ((CounterMessage) this).getTimestamp();
    }
}
