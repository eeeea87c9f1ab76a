package app.analytics;

/** The getter of the Source flag set, which CachedProvider holds. */
public interface ProviderResult {
    boolean getValue();
}
