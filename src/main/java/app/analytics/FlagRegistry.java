package app.analytics;

/** A one-flag set read before CacheSpecs.EXTENDED_PARAM_LIMIT (name hidden: reads its default). */
public final class FlagRegistry {
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    public static boolean ensureLoaded() {
        return (Boolean) flag.get();
    }
}
