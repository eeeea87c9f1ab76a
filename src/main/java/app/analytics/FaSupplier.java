package app.analytics;


/**
 * Provides an instance of {@link Flags} backed by {@link FlagsImpl}.
 */
public final class FaSupplier implements ValueSource {
    public static final FaSupplier INSTANCE = new FaSupplier();

    public final ValueSource
            supplier = new MemoizingSupplier(new ProviderWrapper(new FlagsImpl()));

    @Override
    public final Object get() {
        return (Flags) supplier.get();
    }


}
