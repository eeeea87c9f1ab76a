/*
 * Singleton ValueSource whose get() touches FlagSpecs' default spec, then returns the isReady()
 * result of the object ConfigSupplier.INSTANCE.get() yields, boxed as Object.
 */
package app.measurement;

import app.analytics.ValueSource;
import app.analytics.ConfigSupplier;

public final class StringConfigProvider
        implements ValueSource {
    public static final StringConfigProvider INSTANCE = new StringConfigProvider();

    @Override
    public final Object get() {
        // Touches FlagSpecs so that its flags are initialized.
        LazyValue spec = FlagSpecs.defaultSpec;
        return ConfigSupplier.INSTANCE.get().isReady();
    }
}
