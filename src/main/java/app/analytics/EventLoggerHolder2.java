/*
 * Same shape as the Toggles holder, but yields Flags2 from a FlagPair source; ensureLoaded reads
 * flag A once through the shared instance.
 */
package app.analytics;


public final class EventLoggerHolder2 implements ValueSource {
    public static final EventLoggerHolder2 INSTANCE = new EventLoggerHolder2();
    public final ValueSource delegate;

    public EventLoggerHolder2() {
        FlagPair flagPair = new FlagPair();
        ProviderWrapper provider = new ProviderWrapper(flagPair);
        this.delegate = new MemoizingSupplier(provider);
    }

    /**
     * The flag value is discarded, so the only effect is that the delegate chain runs; it returns
     * true whenever it returns, and any exception from the chain reaches the caller.
     */
    public static boolean ensureLoaded() {
        INSTANCE.get().isFlagA();
        return true;
    }

    @Override
    public final Flags2 get() {
        return (Flags2) delegate.get();
    }
}
