package app.analytics;

/** A one-flag set that AdSupplier reads, and its own holder (name hidden: reads its default). */
public final class AdRegistry {
    public static final AdRegistry INSTANCE = new AdRegistry();
    public static final FlagValue value =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    public final AdRegistry get() {
        return this;
    }

    public final boolean getValue() {
        return (Boolean) value.get();
    }
}
