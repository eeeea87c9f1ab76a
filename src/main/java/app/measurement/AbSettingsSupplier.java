/*
 * Supplier singleton whose get returns getAbSetting from the object AbSettings.holder currently
 * supplies, read anew each call.
 */
package app.measurement;

import app.analytics.AbSettings;

public final class AbSettingsSupplier implements Supplier {
    public static final AbSettingsSupplier INSTANCE = new AbSettingsSupplier();

    @Override
    public final Object get() {
        LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return AbSettings.holder.get().getAbSetting();
    }
}
