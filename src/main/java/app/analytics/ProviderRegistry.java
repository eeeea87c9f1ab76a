package app.analytics;

/** The getter of the flag set that RegistryHolder holds. */
public interface ProviderRegistry {
    boolean get();
}
