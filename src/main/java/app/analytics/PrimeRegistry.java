package app.analytics;

/** A one-flag set that ExpiryPolicyPrimeL reads, and its own holder (name hidden: reads its default). */
public final class PrimeRegistry {
    public static final PrimeRegistry instance = new PrimeRegistry();
    public static final FlagValue limit =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).longFlag("", 0L);

    public final PrimeRegistry current() {
        return this;
    }

    public final long getPrimeLimit() {
        return (Long) limit.get();
    }
}
