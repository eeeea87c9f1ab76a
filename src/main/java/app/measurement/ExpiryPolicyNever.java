/*
 * Singleton Supplier that returns getDoubleValue() from the component held by
 * ComponentHolderAlt.INSTANCE, read again on every call.
 */
package app.measurement;

import app.analytics.ComponentHolderAlt;

public final class ExpiryPolicyNever implements Supplier {
   public static final ExpiryPolicyNever INSTANCE = new ExpiryPolicyNever();

   @Override
   public final Object get() {
      LazyValue spec = CacheSpecs.defaultSpec;
      return ComponentHolderAlt.INSTANCE.get().getDoubleValue();
   }
}
