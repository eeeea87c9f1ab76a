package app.analytics;

/**
 * The flag set that SafeProvider and FaSupplier hold. Its URI and flag names are hidden in this
 * build (empty), so each flag reads its default.
 */
public final class FlagsImpl implements Flags {
    public static final FlagBuilder builder = new FlagBuilder(UriCache.buildContentUri(""), false, true);
    public static final FlagValue secondaryFlag = builder.booleanFlag("", false);
    public static final FlagValue enabledFlag = builder.booleanFlag("", false);
    public static final FlagValue valueFlag = builder.longFlag("", 0L);

    @Override
    public final boolean isPrimary() {
        return true;
    }

    @Override
    public final boolean isSecondary() {
        return (Boolean) secondaryFlag.get();
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) enabledFlag.get();
    }

    public final long getValue() {
        return (Long) valueFlag.get();
    }
}
