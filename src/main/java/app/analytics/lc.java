package app.analytics;

/**
 * A one-flag set that BooleanConfigSupplier2 reads (Constants.primeSpecK), and its holder k;
 * c() is called before that spec is read. Name hidden: the flag reads its default.
 */
public final class lc {
    public static final lc k = new lc();
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    public final lc a() {
        return this;
    }

    public final Boolean d() {
        return (Boolean) flag.get();
    }

    public static boolean c() {
        return k.a().d();
    }
}
