package app.analytics;

/** The flag set that ObjectSupplier holds (URI and name hidden: the flag reads its default). */
public final class ObjectFactory implements Check2 {
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    @Override
    public final boolean check() {
        return (Boolean) flag.get();
    }
}
