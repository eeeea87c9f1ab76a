/*
 * A singleton Supplier whose get returns the value of a chained call on another class's static
 * field.
 */
package app.measurement;

import app.analytics.ka;

public final class ConfigValueSupplier implements Supplier {
   public static final ConfigValueSupplier INSTANCE = new ConfigValueSupplier();

   @Override
   public final Object get() {
      LazyValue spec = CacheSpecs.defaultSpec;
      return ka.k.a().b();
   }
}
