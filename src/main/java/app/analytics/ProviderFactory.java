package app.analytics;

/** The flag set that SingletonProvider holds (URI and name hidden: the flag reads its default). */
public final class ProviderFactory implements FlagToggle {
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean getValue() {
        return (Boolean) flag.get();
    }
}
