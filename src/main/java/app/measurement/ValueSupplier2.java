/*
 * Supplier that returns isFlagOne from the shared ConfigHolder2 instance on each get call.
 */
package app.measurement;

import app.analytics.ConfigHolder2;

public final class ValueSupplier2 implements Supplier {
   public static final ValueSupplier2 INSTANCE = new ValueSupplier2();

   @Override
   public final Object get() {
      return ConfigHolder2.INSTANCE.get().isFlagOne();
   }
}
