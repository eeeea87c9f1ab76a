package app.analytics;

/**
 * A flag set that the measurement suppliers read, and its own holder (URI and flag names hidden:
 * the flags read their defaults). ensureLoaded() is called before the specs it feeds are read.
 */
public final class ApiSettings {
    public static final ApiSettings INSTANCE = new ApiSettings();
    public static final FlagBuilder builder = new FlagBuilder(UriCache.buildContentUri(""), false, true);
    public static final FlagValue flag = builder.booleanFlag("", false);
    public static final FlagValue setting = builder.booleanFlag("", false);
    public static final FlagValue nativeSetting = builder.booleanFlag("", false);

    public final ApiSettings get() {
        return this;
    }

    public final boolean flagValue() { return (Boolean) flag.get(); }
    public final boolean settingFlag() { return (Boolean) setting.get(); }
    public final boolean getNativeSetting() { return (Boolean) nativeSetting.get(); }

    public static boolean ensureLoaded() {
        return INSTANCE.get().flagValue();
    }
}
