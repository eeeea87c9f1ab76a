package app.analytics;

/** Holds the one-flag set that FcConfigProvider reads (name hidden: reads its default). */
public final class ConfigSupplier3 implements FlagReader3 {
    public static final ConfigSupplier3 INSTANCE = new ConfigSupplier3();
    public static final FlagValue flag =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).longFlag("", 1000L);
    public final ValueSource delegate = new MemoizingSupplier(new ProviderWrapper(this));

    @Override
    public final int get() {
        return ((Long) flag.get()).intValue();
    }
}
