/*
 * Supplier that returns the second long value from the shared ComponentHolderAlt instance on each
 * get call.
 */
package app.measurement;

import app.analytics.ComponentHolderAlt;

public final class ConfigSupplier implements Supplier {
   public static final ConfigSupplier INSTANCE = new ConfigSupplier();

   @Override
   public final Object get() {
      LazyValue flag = CacheSpecs.defaultSpec;
      return ComponentHolderAlt.INSTANCE.get().getSecondLong();
   }
}
