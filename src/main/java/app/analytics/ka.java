package app.analytics;

/** A one-flag set that ConfigValueSupplier reads, and its holder k (name hidden: reads its default). */
public final class ka {
    public static final ka k = new ka();
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    public final ka a() {
        return this;
    }

    public final boolean b() {
        return (Boolean) flag.get();
    }
}
