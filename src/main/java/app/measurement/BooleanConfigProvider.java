/*
 * Singleton ValueSource whose get() first touches FlagSpecs' default spec, then returns
 * getBoolean() of whatever AppRegistry.INSTANCE.get() currently yields, boxed as an Object.
 */
package app.measurement;

import app.analytics.ValueSource;
import app.analytics.AppRegistry;

public final class BooleanConfigProvider
        implements ValueSource {
    public static final BooleanConfigProvider INSTANCE = new BooleanConfigProvider();

    @Override
    public final Object get() {
        // Touches FlagSpecs so that its flags are initialized.
        LazyValue spec = FlagSpecs.defaultSpec;
        return AppRegistry.INSTANCE.get().getBoolean();
    }
}
