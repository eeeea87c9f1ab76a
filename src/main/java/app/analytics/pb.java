package app.analytics;

/** A one-flag set read (c()) before CacheSpecs.primeSpecW (name hidden: reads its default). */
public final class pb {
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    public static boolean c() {
        return (Boolean) flag.get();
    }
}
