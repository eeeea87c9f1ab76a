/*
 * Holds a batch of four repeated fields: sampled events, active events, counters and values. Each
 * setX helper appends the given values after swapping an immutable list for a mutable copy, so
 * despite its name it adds to what is there instead of replacing it. clearX puts back the shared
 * empty list, and the getters return the stored list itself, not a copy.
 */
package app.analytics;

import java.util.List;
import java.util.Objects;

public final class EventBatch extends MessageBase implements MessageSchema, y1.o3_2, analytics.FilterResults {
    private static final EventBatch DEFAULT_INSTANCE = new EventBatch();
    private int bitField;
    private MutableList sampledEvents = ProtoArrayList.EMPTY;
    private MutableList activeEvents = ProtoArrayList.EMPTY;
    private MutableList counters = ProtoArrayList.EMPTY;
    private MutableList values = ProtoArrayList.EMPTY;

    static {
        MessageBase.registerDefaultInstance(EventBatch.class, DEFAULT_INSTANCE);
    }

    public static EventBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EventBatchBuilder newBuilder() {
        return (EventBatchBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Codes are shifted down by one as in the other messages: 1 returns 1, 3 the schema info,
        // 4 a new EventBatch, 5 an EventBatchBuilder, 6 the default instance; 2 and any other code
        // return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The field layout of this message is not in the tree.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new EventBatch();
            case 4:
                return new EventBatchBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static void setSampledEvents(EventBatch message, Iterable values) {
        // The shared EMPTY list of a fresh message is never written to; a grown mutable copy is
        // stored back into the field before anything is added.
        if (!message.sampledEvents.isMutable()) {
            message.sampledEvents = MessageBase.growArray(message.sampledEvents);
        }
        // Nothing is cleared first, so calling with [a] and then with [b] leaves [a, b]; to
        // replace the list, call clearSampledEvents before.
        AbstractMessage.addAllTo(values, message.sampledEvents);
    }

    public static void setActiveEvents(EventBatch message, Iterable values) {
        if (!message.activeEvents.isMutable()) {
            message.activeEvents = MessageBase.growArray(message.activeEvents);
        }
        AbstractMessage.addAllTo(values, message.activeEvents);
    }

    public static void setCounters(EventBatch message, Iterable values) {
        if (!message.counters.isMutable()) {
            message.counters = MessageBase.growArray(message.counters);
        }
        AbstractMessage.addAllTo(values, message.counters);
    }

    public static void setValues(EventBatch message, Iterable values) {
        if (!message.values.isMutable()) {
            message.values = MessageBase.growArray(message.values);
        }
        AbstractMessage.addAllTo(values, message.values);
    }

    /**
     * For a field never set this is the shared EMPTY list.
     */
    public final List getSampledEventsList() {
        return sampledEvents;
    }

    public static void clearSampledEvents(EventBatch message) {
        // Reassigning instead of emptying leaves any list already handed out by the getter as it
        // was.
        message.sampledEvents = ProtoArrayList.EMPTY;
    }

    public final List getActiveEventsList() {
        return activeEvents;
    }

    public static void clearActiveEvents(EventBatch message) {
        message.activeEvents = ProtoArrayList.EMPTY;
    }

    public final List getCountersList() {
        return counters;
    }

    public static void clearCounters(EventBatch message) {
        message.counters = ProtoArrayList.EMPTY;
    }

    public final List getValuesList() {
        return values;
    }

    public static void clearValues(EventBatch message) {
        message.values = ProtoArrayList.EMPTY;
    }
}
