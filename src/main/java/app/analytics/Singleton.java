/*
 * Shared ValueSource whose get delegates to a MemoizingSupplier wrapping a ProviderWrapper over a
 * new DefaultUriFlag, and casts the result to BooleanFlag2.
 */
package app.analytics;


public final class Singleton implements ValueSource {
   public static final Singleton INSTANCE = new Singleton();
   public final ValueSource provider;

   public Singleton() {
      ProviderWrapper wrapper = new ProviderWrapper(new DefaultUriFlag());
      this.provider = new MemoizingSupplier(wrapper);
   }

   @Override
   public final Object get() {
      return (BooleanFlag2)this.provider.get();
   }
}
