/*
 * Supplies a Switch built by a SnapshotFactory through a ProviderWrapper and a MemoizingSupplier,
 * held by the single INSTANCE.
 */
package app.analytics;


public final class SnapshotProvider implements ValueSource {

    public final ValueSource delegate;

    public static final SnapshotProvider INSTANCE = new SnapshotProvider();

    public SnapshotProvider() {
        SnapshotFactory snapshotFactory = new SnapshotFactory();
        ProviderWrapper instanceSource = new ProviderWrapper(snapshotFactory);
        delegate = new MemoizingSupplier(instanceSource);
    }

    @Override // app.analytics.ValueSource
    public final Object get() {
        // The cast to Switch means a delegate value of another type throws ClassCastException
        // here, even though the declared return type is Object.
        return (Switch) this.delegate.get();
    }
}
