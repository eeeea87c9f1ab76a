package app.analytics;


public final class ObjectSupplier implements ValueSource {
   public static final ObjectSupplier INSTANCE = new ObjectSupplier();
   public final ValueSource delegate = new MemoizingSupplier(new ProviderWrapper(new ObjectFactory()));

   public Object get() {
      return (Check2)this.delegate.get();
   }
}
