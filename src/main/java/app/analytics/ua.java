package app.analytics;

/** A one-flag set that ConfigLongSupplier reads, and its holder k (name hidden: reads its default). */
public final class ua {
    public static final ua k = new ua();
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).longFlag("", 0L);

    public final ua a() {
        return this;
    }

    public final long b() {
        return (Long) flag.get();
    }
}
