package analytics;

import app.analytics.ConfigMessage4;

/** An audience's event filter as SyncStore names it: the message is app.analytics.ConfigMessage4. */
public interface EventFilter {
    static EventFilterBuilder newBuilder() {
        return ConfigMessage4.newBuilder7();
    }

    boolean hasFilterId();

    int getFilterId();

    default boolean usesStartTime() {
        return ((ConfigMessage4) this).hasSessionScope();
    }

    boolean isEnabled();
}
