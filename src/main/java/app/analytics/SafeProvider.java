package app.analytics;

public final class SafeProvider implements ValueSource {
  public static final SafeProvider INSTANCE = new SafeProvider();

  public final ValueSource provider;

  public SafeProvider() {
    FlagSourceImpl source = new FlagSourceImpl();
    FlagRuntimeProvider flagRuntimeProvider = new FlagRuntimeProvider(source);
    ValueSource lock = new MemoizingSupplier(flagRuntimeProvider);
    provider = lock;
  }

  public static boolean verify() {
    INSTANCE.get().isEnabled();
    return true;
  }

  @Override
  public final Flags get() {
    return (Flags) provider.get();
  }
}
