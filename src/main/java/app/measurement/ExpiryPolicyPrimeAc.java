/*
 * Singleton Supplier that returns the value of the ProviderResult from CachedProvider's delegate;
 * any other result type throws ClassCastException.
 */
package app.measurement;

import app.analytics.CachedProvider;
import app.analytics.ProviderResult;

public final class ExpiryPolicyPrimeAc implements Supplier {
   public static final ExpiryPolicyPrimeAc INSTANCE = new ExpiryPolicyPrimeAc();

   @Override
   public final Object get() {
      LazyValue spec = CacheSpecs.defaultSpec;
      return ((ProviderResult) CachedProvider.INSTANCE.delegate.get()).getValue();
   }
}
