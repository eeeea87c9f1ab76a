/*
 * Supplies the string value of the object held by ComponentHolderAlt's instance, through the
 * Supplier interface and the shared INSTANCE.
 */
package app.measurement;

import app.analytics.ComponentHolderAlt;

public final class SbConfigProvider
    implements Supplier
{

    public SbConfigProvider()
    {
    }

    public final Object get()
    {
        LazyValue lazyvalue = CacheSpecs.defaultSpec;
        return ComponentHolderAlt.INSTANCE.get().getStringValue();
    }

    public static final SbConfigProvider INSTANCE = new SbConfigProvider();

}
