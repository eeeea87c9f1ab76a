package app.analytics;

/** The flag set that LazyProtoSupplier holds (URI and name hidden: the flag reads its default). */
public final class SourceImpl implements RemoteValueProvider {
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    @Override
    public final boolean getValue() {
        return (Boolean) flag.get();
    }
}
