/*
 * Singleton Supplier that reads the FlagsImpl from FaSupplier's supplier on each call and returns
 * its value narrowed to int and boxed as Integer.
 */
package app.measurement;

import app.analytics.FaSupplier;
import app.analytics.LongFlag;
import app.analytics.FlagsImpl;

public final class ExpiryPolicyPrimeH implements Supplier {
   public static final ExpiryPolicyPrimeH INSTANCE = new ExpiryPolicyPrimeH();

   @Override
   public final Object get() {
      LazyValue spec = CacheSpecs.defaultSpec;
      return (int) ((FlagsImpl) FaSupplier.INSTANCE.supplier.get()).getValue();
   }
}
