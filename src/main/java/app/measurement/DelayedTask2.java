/*
 * Runnable that does one of two deferred jobs, chosen by type. Type 0 ends one occurrence of a
 * timed event in an EngagementTimer. Any other type finishes a screen visit in a ScreenViewTracker
 * and queues an upload. target and argument are cast according to type, so callers must pass the
 * matching objects.
 */
package app.measurement;

import app.connection.GenericTask;
import app.util.XorStrings;
import app.service.remote.Checks;

public final class DelayedTask2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    public final long time;

    public DelayedTask2(MeasurementComponent component, Object argument, long time, int type) {
        this.type = type;
        this.target = component;
        this.argument = argument;
        this.time = time;
    }

    @Override
    public final void run() {
        int i = this.type;
        if (i == 0) {
            EngagementTimer store = (EngagementTimer) this.target;
            String ref = (String) this.argument;
            long time = this.time;
            store.checkThread();
            Checks.checkNotEmpty(ref);
            Integer count = (Integer) store.totals.get(ref);
            // totals counts open starts per event. Only when the count drops to zero is the
            // elapsed time logged. For example, two starts give a count of 2, the first end stores
            // 1, and the second end removes the entry and logs time minus the start.
            if (count != null) {
                TimedEvent screen = store.service.getLifecycleStore().getCurrentScreen(false);
                int intValue = count.intValue() - 1;
                if (intValue == 0) {
                    store.totals.remove(ref);
                    Long start = (Long) store.startTimes.get(ref);
                    if (start == null) {
                        store.service.log().error.log(XorStrings.decodeXor("", ""));
                    } else {
                        long longValue = time - start.longValue();
                        store.startTimes.remove(ref);
                        store.logEventElapsed(ref, longValue, screen);
                    }
                    // Once no event is open, the whole engagement span since lastTimestamp is
                    // logged and lastTimestamp is reset to 0. A value of 0 means no span is open.
                    if (store.totals.isEmpty()) {
                        long last = store.lastTimestamp;
                        if (last == 0) {
                            store.service.log().error.log(XorStrings.decodeXor("", ""));
                        } else {
                            store.logElapsed(time - last, screen);
                            store.lastTimestamp = 0;
                        }
                    }
                } else {
                    store.totals.put(ref, Integer.valueOf(intValue));
                }
            } else {
                store.service.log().error.logWith(XorStrings.decodeXor("", ""), ref);
            }
        } else {
            ScreenViewTracker screenTracker = (ScreenViewTracker) this.target;
            // Records time for the screen captured at pause, using the pause time stored in this
            // task.
            screenTracker.recordScreenTime((TimedEvent) this.argument, false, this.time);
            ScreenViewTracker tracker = (ScreenViewTracker) this.target;
            tracker.lastEvent = null;
            UploadClient manager = tracker.service.getJobStore();
            manager.checkThread();
            manager.checkInitialized();
            // The upload task runs through runWhenConnected, after the thread and initialization
            // checks above.
            manager.runWhenConnected(new GenericTask(manager, null, 6, null));
        }
    }
}
