/*
 * A singleton Supplier that returns the result of a chained call on another class's static field,
 * cast to int and boxed.
 */
package app.measurement;

import app.analytics.ba;

public final class IntConfigSupplier2 implements Supplier {
   public static final IntConfigSupplier2 INSTANCE = new IntConfigSupplier2();

   @Override
   public final Object get() {
      LazyValue spec = CacheSpecs.defaultSpec;
      return (int) ba.k.a().f();
   }
}
