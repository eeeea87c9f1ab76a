/*
 * Shares one supplier whose value comes from a UriBooleanFlag wrapped in a ProviderWrapper and a
 * MemoizingSupplier; get casts the delegate's value to Check.
 */
package app.analytics;


public final class SingletonSupplier implements ValueSource {
	public static final SingletonSupplier INSTANCE = new SingletonSupplier();
	public final ValueSource delegate;

	public SingletonSupplier() {
		UriBooleanFlag uriBooleanFlag = new UriBooleanFlag();
		this.delegate = new MemoizingSupplier(new ProviderWrapper(uriBooleanFlag));
	}

	@Override
	public final Object get() {
		return (Check) this.delegate.get();
	}
}
