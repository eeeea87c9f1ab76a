/*
 * Supplies an integer config value read from FlagReader3 through ConfigSupplier3's delegate and
 * boxed as Integer, via the shared INSTANCE.
 */
package app.measurement;

import app.analytics.ConfigSupplier3;
import app.analytics.FlagReader3;

public final class FcConfigProvider
    implements Supplier
{

    public FcConfigProvider()
    {
    }

    public final Object get()
    {
        LazyValue lazyvalue = CacheSpecs.defaultSpec;
        return Integer.valueOf(((FlagReader3)ConfigSupplier3.INSTANCE.delegate.get()).get());
    }

    public static final FcConfigProvider INSTANCE = new FcConfigProvider();

}
