package app.measurement;

import android.content.Context;

/**
 * Groups together commonly needed dependencies for services.
 */
public interface ServiceComponents {
    AppLogger getLogger();

    r1.c getClock();

    TaskExecutor getExecutor();

    Context getContext();

    s1.a_2 getConfig();
}
