package app.measurement;

import android.content.Context;

import app.compat.CompatHelper;
import app.time.Clock;

/**
 * Groups together commonly needed dependencies for services.
 */
public interface ServiceComponents {
    AppLogger getLogger();

    Clock getConfig();

    TaskExecutor getExecutor();

    Context getContext();

    CompatHelper getStorage();
}
