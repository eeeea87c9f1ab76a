package app.analytics;

/** The flag set that CachedProvider holds (URI and name hidden: the flag reads its default). */
public final class Source implements ProviderResult {
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    @Override
    public final boolean getValue() {
        return (Boolean) flag.get();
    }
}
