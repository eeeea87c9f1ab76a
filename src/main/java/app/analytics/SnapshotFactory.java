package app.analytics;

/** The flag set that SnapshotProvider holds (URI and name hidden: the flag reads its default). */
public final class SnapshotFactory implements Switch {
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    @Override
    public final boolean isEnabled() {
        return (Boolean) flag.get();
    }
}
