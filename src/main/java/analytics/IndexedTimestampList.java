package analytics;

import app.analytics.LongArrayMessage;

/** A sequence filter's match times by index, as SyncStore names them: app.analytics.LongArrayMessage. */
public interface IndexedTimestampList {
    default boolean hasIndex() {
        return ((LongArrayMessage) this).hasValue();
    }

    default int getIndex() {
        return ((LongArrayMessage) this).getNumber();
    }

    default int getTimestampsCount() {
        return ((LongArrayMessage) this).getItemsCount();
    }

    default long getTimestamps(int index) {
        return ((LongArrayMessage) this).getItem(index);
    }
}
