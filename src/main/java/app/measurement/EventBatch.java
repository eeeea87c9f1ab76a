/*
 * Groups event records and their row ids into one batch. tryAdd refuses an event from a different
 * hour than the first one, and refuses one that would bring the summed duration to the imageSpec
 * limit. It signals a full batch once the count reaches the profileSpec limit.
 */
package app.measurement;

import app.analytics.EventRecord;
import app.analytics.UploadRecord;
import java.util.ArrayList;
import java.util.List;

public final class EventBatch {

    public final AppMeasurement lock;
    public List items;
    public List timestamps;
    public long totalDuration;
    public UploadRecord settings;
    // Another name its callers use for timestamps (the rows the events were read from).
    public List rowIds;

    public EventBatch(AppMeasurement lock) {
        this.lock = lock;
    }

    public final boolean tryAdd(long id, EventRecord event) {
        if (items == null) {
            items = new ArrayList();
        }
        if (timestamps == null) {
            timestamps = new ArrayList();
            rowIds = timestamps;
        }
        // All events of one batch must fall into the same hour
        if (!items.isEmpty() && ((EventRecord)items.get(0)).getTimestampMillis() / 1000L / 60L / 60L != event.getTimestampMillis() / 1000L / 60L / 60L) {
            return false;
        }
        long newTotal = totalDuration + event.getDuration();
        lock.getFeatures();
        if (newTotal >= Math.max(0, ((Integer)CacheSpecs.imageSpec.resolve(null)).intValue())) {
            return false;
        }

        totalDuration = newTotal;
        items.add(event);
        timestamps.add(Long.valueOf(id));
        int size = items.size();
        lock.getFeatures();
        // The event is already stored; false here means the count reached the limit, which is
        // never below 1, so the caller should stop adding.
        return size < Math.max(1, ((Integer)CacheSpecs.profileSpec.resolve(null)).intValue());
    }
}
