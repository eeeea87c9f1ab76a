package app.analytics;

/** A flag set that FlagSupplier reads, and its own holder (names hidden: the flags read their defaults). */
public final class FlagHolder {
    public static final FlagHolder INSTANCE = new FlagHolder();
    public static final FlagBuilder builder = new FlagBuilder(UriCache.buildContentUri(""), false, true);
    public static final FlagValue first = builder.booleanFlag("", false);
    public static final FlagValue second = builder.booleanFlag("", false);

    public final FlagHolder get() {
        return this;
    }

    public final boolean value() { return (Boolean) first.get(); }
    public final boolean getValue() { return (Boolean) second.get(); }

    public static boolean ensureReady() {
        return INSTANCE.get().value();
    }
}
