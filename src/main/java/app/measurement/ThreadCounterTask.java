/*
 * Shared Runnable that increments FlagValue.globalVersion with incrementAndGet each time it runs;
 * the single INSTANCE can be posted repeatedly.
 */
package app.measurement;

import app.analytics.FlagValue;

public final class ThreadCounterTask implements Runnable {
    public static final ThreadCounterTask INSTANCE = new ThreadCounterTask();

    @Override
    public final void run() {
        FlagValue.globalVersion.incrementAndGet();
    }
}
