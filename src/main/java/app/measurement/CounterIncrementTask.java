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
        store.checkInitialized();
        Checks.checkNotEmpty(str);
        if (store.counts.isEmpty()) {
            store.countStartTime = now;
        }
        Integer num = (Integer) store.counts.get(str);
        if (num != null) {
            store.counts.put(str, Integer.valueOf(num.intValue() + 1));
        } else if (store.counts.size() >= 100) {
            store.system.getLogger().error.log(XorStrings.decodeXor("", ""));
        } else {
            store.counts.put(str, 1);
            store.firstSeenTimes.put(str, Long.valueOf(now));
        }
    }
}
