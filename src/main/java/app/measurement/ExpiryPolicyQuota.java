/*
 * Supplies the expiry quota from the AppRegistry entry, narrowed to an int and boxed on each get
 * call.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class ExpiryPolicyQuota implements Supplier {
    public static final ExpiryPolicyQuota INSTANCE = new ExpiryPolicyQuota();

    @Override
    public final Object get() {
        LazyValue lazyValue = CacheSpecs.defaultSpec;
        return (int) AppRegistry.INSTANCE.get().getExpiryQuota();
    }
}
