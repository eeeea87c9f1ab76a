/*
 * Singleton ValueSource whose get() touches FlagSpecs' default spec, then returns getInt() from
 * AppRegistry.INSTANCE.get(), cast to int and boxed as Object.
 */
package app.measurement;

import app.analytics.ValueSource;
import app.analytics.AppRegistry;

public final class IntConfigProvider
        implements ValueSource {
    public static final IntConfigProvider INSTANCE = new IntConfigProvider();

    @Override
    public final Object get() {
        // Touches FlagSpecs so that its flags are initialized.
        LazyValue spec = FlagSpecs.defaultSpec;
        return (int) AppRegistry.INSTANCE.get().getInt();
    }
}
