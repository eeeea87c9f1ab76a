/*
 * Supplier singleton whose get returns getNativeSetting from ApiSettings.INSTANCE's current value,
 * looked up again on every call.
 */
package app.measurement;

import app.analytics.ApiSettings;

public final class NativeSettingsSupplier implements Supplier {
    public static final NativeSettingsSupplier INSTANCE = new NativeSettingsSupplier();

    @Override
    public final Object get() {
        LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return ApiSettings.INSTANCE.get().getNativeSetting();
    }
}
