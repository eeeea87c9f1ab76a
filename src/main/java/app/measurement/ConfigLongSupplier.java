/*
 * A singleton Supplier whose get returns the value of a chained call on another class's static
 * field.
 */
package app.measurement;

import app.analytics.ua;

public final class ConfigLongSupplier implements Supplier {
   public static final ConfigLongSupplier INSTANCE = new ConfigLongSupplier();

   @Override
   public final Object get() {
      LazyValue spec = CacheSpecs.defaultSpec;
      return ua.k.a().b();
   }
}
