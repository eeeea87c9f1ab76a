package app.analytics;


public final class ConfigSupplier2 implements ValueSource {
   public static final ConfigSupplier2 INSTANCE = new ConfigSupplier2();
   public final ValueSource delegate = new MemoizingSupplier(new ProviderWrapper(new DefaultFlags()));

   public Object get() {
      return (FlagReader2)this.delegate.get();
   }
}
