package app.analytics;


public final class Singleton implements ValueSupplier {
   public static final Singleton _instance = new Singleton();
   public final ValueSupplier provider;

   public Singleton() {
      ProviderWrapper wrapper = new ProviderWrapper(new DefaultUriFlag());
      this.provider = new MemoizingSupplier(wrapper);
   }

   @Override
   public final Object get() {
      return (BooleanFlag2)this.provider.get();
   }
}
