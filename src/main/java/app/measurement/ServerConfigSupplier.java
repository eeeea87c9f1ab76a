/*
 * Supplier singleton whose get returns getServerConfig from AppRegistry.INSTANCE's current value,
 * fetched again each time it is called.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class ServerConfigSupplier implements Supplier {
    public static final ServerConfigSupplier INSTANCE = new ServerConfigSupplier();

    @Override
    public final Object get() {
        LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return AppRegistry.INSTANCE.get().getServerConfig();
    }
}
