/*
 * A shared instance whose get goes through a MemoizingSupplier that wraps a ProviderWrapper around
 * a SourceImpl, then casts the result to RemoteValueProvider.
 */
package app.analytics;


/** A memoized source of {@link RemoteValueProvider} objects. */
public final class LazyProtoSupplier implements ValueSource {

  public static final LazyProtoSupplier INSTANCE = new LazyProtoSupplier();

  public final ValueSource delegate;

  public LazyProtoSupplier() {
    SourceImpl source = new SourceImpl();
    ProviderWrapper wrapper = new ProviderWrapper(source);
    delegate = new MemoizingSupplier(wrapper);
  }

  @Override
  public final Object get() {
    // Throws ClassCastException if the delegate yields any other type.
    return (RemoteValueProvider) delegate.get();
  }
}
