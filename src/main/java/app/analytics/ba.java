package app.analytics;

/**
 * A flag set that four measurement suppliers read, and its own holder, under the short names its
 * callers use (ba.k.a()). URI and flag names are hidden: the flags read their defaults.
 */
public final class ba {
    public static final ba k = new ba();
    public static final FlagBuilder builder = new FlagBuilder(UriCache.buildContentUri(""), false, true);
    public static final FlagValue maxEvents = builder.longFlag("", 100000L);
    public static final FlagValue count = builder.longFlag("", 0L);
    public static final FlagValue maxUserProperties = builder.longFlag("", 0L);
    public static final FlagValue longValue = builder.longFlag("", 0L);

    public final ba a() {
        return this;
    }

    public final long c() { return (Long) maxEvents.get(); }
    public final long f() { return (Long) count.get(); }
    public final long I() { return (Long) maxUserProperties.get(); }
    public final Long J() { return (Long) longValue.get(); }
}
