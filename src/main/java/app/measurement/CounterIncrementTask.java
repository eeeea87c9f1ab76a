/*
 * Worker-thread task that counts how often key occurs in the store's totals map and records in
 * startTimes the timestamp at which each key was first counted. When totals is empty on entry,
 * lastTimestamp is reset to this task's timestamp first, so it marks the start of a fresh counting
 * window.
 */
package app.measurement;

import app.service.remote.Checks;
import app.util.XorStrings;

public final class CounterIncrementTask implements Runnable {
    public final EngagementTimer store;
    public final String key;
    public final long timestamp;

    public CounterIncrementTask(EngagementTimer store, String key, long timestamp) {
        this.store = store;
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        EngagementTimer store = this.store;
        String str = this.key;
        long now = this.timestamp;
        store.checkOnWorkerThread();
        Checks.checkNotEmpty(str);
        if (store.totals.isEmpty()) {
            store.lastTimestamp = now;
        }
        Integer num = (Integer) store.totals.get(str);
        if (num != null) {
            store.totals.put(str, Integer.valueOf(num.intValue() + 1));
        } else if (store.totals.size() >= 100) {
            store.system.getLogger().error.log(XorStrings.decodeXor("", ""));
        } else {
            store.totals.put(str, 1);
            store.startTimes.put(str, Long.valueOf(now));
        }
    }
}
