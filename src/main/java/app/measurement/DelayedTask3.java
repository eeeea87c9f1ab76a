/*
 * Runnable carrying an upload callback and two timestamps that, when run, hands itself to the
 * measurement system's executor wrapped in an IdentifierTask.
 */
package app.measurement;

import app.analytics.UploadCallback;

public final class DelayedTask3
        implements Runnable {
    public final long firstTime;
    public final UploadCallback owner;
    public final long lastTime;

    public DelayedTask3(UploadCallback uploadCallback, long firstTime, long lastTime) {
        this.owner = uploadCallback;
        this.firstTime = firstTime;
        this.lastTime = lastTime;
    }

    @Override
    public final void run() {
        // Assumes the callback's name field holds a MainThreadHandler; any other type fails here
        // with ClassCastException.
        MeasurementSystem system = ((MainThreadHandler) this.owner.name).owner;
        TaskExecutor executor = system.getExecutor();
        IdentifierTask task = new IdentifierTask(this, 2);
        executor.execute(task);
    }
}
