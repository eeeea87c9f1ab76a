/*
 * On each call, gets the ProviderRegistry held by RegistryHolder.REGISTRY's provider and returns
 * that registry's own get() result.
 */
package app.measurement;

import app.analytics.ProviderRegistry;
import app.analytics.RegistryHolder;

public final class ProviderSupplier2 implements Supplier
{
    public static final ProviderSupplier2 INSTANCE = new ProviderSupplier2();
    
    @Override
    public final Object get() {
        final LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return ((ProviderRegistry)RegistryHolder.REGISTRY.provider.get()).get();
    }
}
