/*
 * Returns the isTertiary result of the component that ComponentHolder.INSTANCE supplies, through
 * the Supplier's Object return type.
 */
package app.measurement;

import app.analytics.ComponentHolder;

public final class SettingsSupplier
    implements Supplier {

    public static final SettingsSupplier INSTANCE = new SettingsSupplier();

    @Override
    public final Object get() {
        LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return ComponentHolder.INSTANCE.get().isTertiary();
    }
}
