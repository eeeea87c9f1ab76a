/*
 * Supplies the loader buffer size from the AppRegistry entry as a boxed int, read on every get.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class LoaderBuffer implements Supplier {
    public static final LoaderBuffer INSTANCE = new LoaderBuffer();

    @Override
    public final Object get() {
        LazyValue lazyValue = CacheSpecs.defaultSpec;
        return (int) AppRegistry.INSTANCE.get().getLoaderBufferSize();
    }
}
