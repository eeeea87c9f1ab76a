/*
 * Supplies Flags through one shared INSTANCE that chains FlagsImpl, ProviderWrapper and
 * MemoizingSupplier.
 */
package app.analytics;

public final class SafeProvider implements ValueSource {
  public static final SafeProvider INSTANCE = new SafeProvider();

  public final ValueSource provider;

  public SafeProvider() {
    FlagsImpl source = new FlagsImpl();
    ProviderWrapper flagRuntimeProvider = new ProviderWrapper(source);
    ValueSource lock = new MemoizingSupplier(flagRuntimeProvider);
    provider = lock;
  }

  public static boolean verify() {
    INSTANCE.get().isEnabled();
    // The isEnabled result is discarded, so this returns true whenever the call does not throw.
    return true;
  }

  @Override
  public final Flags get() {
    // Casts the supplier's untyped result to Flags.
    return (Flags) provider.get();
  }
}
