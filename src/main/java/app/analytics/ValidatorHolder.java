/*
 * Serves a shared FlagSource2 built from ValidatorFlags, wrapped first in a ProviderWrapper and
 * then in a MemoizingSupplier. get casts whatever the delegate returns. ensureReady makes one
 * isEnabled call, discards its answer, and always returns true.
 */
package app.analytics;


public final class ValidatorHolder implements ValueSource {
    public final ValueSource delegate;

    public static final ValidatorHolder instance = new ValidatorHolder();

    public ValidatorHolder() {
        ValidatorFlags ff = new ValidatorFlags();
        ProviderWrapper pwi = new ProviderWrapper(ff);
        ValueSource delegate2 = new MemoizingSupplier(pwi);
        delegate = delegate2;
    }

    @Override
    public final FlagSource2 get() {
        // Throws ClassCastException if the delegate yields something other than a FlagSource2.
        FlagSource2 r = (FlagSource2) delegate.get();
        return r;
    }

    public static boolean ensureReady() {
        // Only the call itself matters; the boolean result is ignored.
        instance.get().isEnabled();
        return true;
    }
}
