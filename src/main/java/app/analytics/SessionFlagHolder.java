package app.analytics;

/** A one-flag set read before Constants.primeSpecP, and its own holder (name hidden: reads its default). */
public final class SessionFlagHolder {
    public static final SessionFlagHolder INSTANCE = new SessionFlagHolder();
    public static final FlagValue enabled =
            new FlagBuilder(UriCache.buildContentUri(""), false, true).booleanFlag("", false);

    public final SessionFlagHolder get() {
        return this;
    }

    public final boolean isEnabled() {
        return (Boolean) enabled.get();
    }
}
