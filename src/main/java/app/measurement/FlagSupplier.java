/*
 * Supplier that returns the value held by the shared FlagHolder instance each time get is called.
 */
package app.measurement;

import app.analytics.FlagHolder;

public final class FlagSupplier implements Supplier {
   public static final FlagSupplier INSTANCE = new FlagSupplier();

   @Override
   public final Object get() {
      LazyValue flag = CacheSpecs.defaultSpec;
      return FlagHolder.INSTANCE.get().value();
   }
}
