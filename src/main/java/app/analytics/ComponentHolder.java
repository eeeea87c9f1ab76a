/*
 * Shared holder that gets ResultFlags from FlagSourceImpl through a ProviderWrapper and
 * MemoizingSupplier chain and casts the supplied value.
 */
package app.analytics;


public final class ComponentHolder implements ValueSource {
    public static final ComponentHolder INSTANCE = new ComponentHolder();
    public final ValueSource provider = new MemoizingSupplier(new ProviderWrapper(new FlagSourceImpl()));

    @Override
    public ResultFlags get() {
        return (ResultFlags) provider.get();
    }
    public static boolean verify() {
        ResultFlags flags = INSTANCE.get();
        flags.isPrimary();
        return true;
    }
}
