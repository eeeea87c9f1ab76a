package app.analytics;

/** Holds the one-flag set that ProviderSupplier2 reads (name hidden: reads its default). */
public final class RegistryHolder implements ProviderRegistry {
    public static final RegistryHolder REGISTRY = new RegistryHolder();
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);
    public final ValueSource provider = new MemoizingSupplier(new ProviderWrapper(this));

    @Override
    public final boolean get() {
        return (Boolean) flag.get();
    }
}
