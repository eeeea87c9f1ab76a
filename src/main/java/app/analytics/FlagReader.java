package app.analytics;

/** A source of raw flag values by name: the provider stores, the preference store and the services settings. */
public interface FlagReader {
    Object read(String key);
}
