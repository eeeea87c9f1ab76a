package app.measurement;

import app.analytics.FaSupplier;
import app.analytics.LongFlag;

public final class ExpiryPolicyPrimeH implements Supplier {
   public static final ExpiryPolicyPrimeH INSTANCE = new ExpiryPolicyPrimeH();

   @Override
   public final Object get() {
      LazyValue spec = CacheSpecs.defaultSpec;
      return (int) ((LongFlag) FaSupplier.INSTANCE.supplier.get()).getValue();
   }
}
