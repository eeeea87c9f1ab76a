/*
 * Singleton ValueSource whose get() touches FlagSpecs' default spec, then returns getLong() from
 * the object AppRegistry.INSTANCE.get() currently yields.
 */
package app.measurement;

import app.analytics.ValueSource;
import app.analytics.AppRegistry;

public final class LongConfigProvider
        implements ValueSource {
    public static final LongConfigProvider INSTANCE = new LongConfigProvider();

    @Override
    public final Object get() {
        // Touches FlagSpecs so that its flags are initialized.
        LazyValue spec = FlagSpecs.defaultSpec;
        return AppRegistry.INSTANCE.get().getLong();
    }
}
