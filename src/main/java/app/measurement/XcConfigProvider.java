/*
 * Supplies a boolean flag, boxed as Boolean, from FlagReader2's isEnabled reached through
 * ConfigSupplier2's delegate; callers use the shared INSTANCE.
 */
package app.measurement;

import app.analytics.ConfigSupplier2;
import app.analytics.FlagReader2;

public final class XcConfigProvider
    implements Supplier
{

    public XcConfigProvider()
    {
    }

    public final Object get()
    {
        LazyValue lazyvalue = CacheSpecs.defaultSpec;
        return Boolean.valueOf(((FlagReader2)ConfigSupplier2.INSTANCE.delegate.get()).isEnabled());
    }

    public static final XcConfigProvider INSTANCE = new XcConfigProvider();

}
