package app.analytics;

/**
 * Read-only accessors for a snapshot carrying a double, two longs, a string and an enabled flag.
 */
public interface StatsSnapshot {
    double getDoubleValue();

    long getFirstLong();

    long getSecondLong();

    String getStringValue();

    boolean isEnabled();
}
