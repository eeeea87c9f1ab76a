/*
 * Runnable that, when run, calls restartTimers on the stored EngagementTimer with the time
 * captured at construction.
 */
package app.measurement;

public final class DelayedCall implements Runnable {
    public final EngagementTimer store;
    public final long time;

    @Override
    public final void run() {
        this.store.restartTimers(this.time);
    }

    public DelayedCall(EngagementTimer store, long time) {
        this.store = store;
        this.time = time;
    }
}
