package app.analytics;

/** A one-flag set that AbSettingsSupplier reads, and its own holder (name hidden: reads its default). */
public final class AbSettings {
    public static final AbSettings holder = new AbSettings();
    public static final FlagValue setting =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    public final AbSettings get() {
        return this;
    }

    public final boolean getAbSetting() {
        return (Boolean) setting.get();
    }

    public static boolean init() {
        return holder.get().getAbSetting();
    }
}
