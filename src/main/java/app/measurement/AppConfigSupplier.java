/*
 * Returns the config value held by the AppRegistry singleton; the shared INSTANCE is the only
 * instance this class creates.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class AppConfigSupplier
    implements Supplier {

    public static final AppConfigSupplier INSTANCE = new AppConfigSupplier();

    @Override
    public final Object get() {
        LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return AppRegistry.INSTANCE.get().getConfigValue();
    }
}
