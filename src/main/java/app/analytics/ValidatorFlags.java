/*
 * Supplies four validator switches. Enabled is fixed at true, while ready, valid and active each
 * read a boolean flag made by one shared builder, and all three default to false.
 */
package app.analytics;

/** The flag set that ValidatorHolder holds (URI and names hidden: the flags read their defaults). */
public final class ValidatorFlags implements FlagSource2 {
    public static final FlagBuilder builder = new FlagBuilder(UriCache.buildContentUri(""), false, true);
    public static final FlagValue readyFlag = builder.booleanFlag("", false);
    public static final FlagValue validFlag = builder.booleanFlag("", false);
    public static final FlagValue activeFlag = builder.booleanFlag("", false);

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isReady() {
        // The cast unboxes the flag's value, so a null value would throw here.
        return (Boolean) readyFlag.get();
    }

    @Override
    public final boolean isValid() {
        return (Boolean) validFlag.get();
    }

    @Override
    public final boolean isActive() {
        return (Boolean) activeFlag.get();
    }
}
