/*
 * Exposes a Toggles value taken from a FlagTrue source wrapped first in ProviderWrapper and then
 * in MemoizingSupplier; get casts whatever that delegate chain returns, and INSTANCE is the shared
 * entry point.
 */
package app.analytics;


public final class EventLoggerHolder implements ValueSource {
    public static final EventLoggerHolder INSTANCE = new EventLoggerHolder();
    public final ValueSource delegate;

    public EventLoggerHolder() {
        FlagTrue flagTrue = new FlagTrue();
        ProviderWrapper wrapper = new ProviderWrapper(flagTrue);
        this.delegate = new MemoizingSupplier(wrapper);
    }

    @Override
    public final Toggles get() {
        return (Toggles) delegate.get();
    }
}
