/*
 * Stores one logged analytics event as a generated-style message: scalar fields, a details message
 * and a list of EventParam entries. Each setter is static and takes the target record. Each scalar
 * setter raises one bit in bitField that a has* method tests: name 1, count 2, details 16,
 * timestamp 32, the previous-timestamp long 64. The params list starts as the shared empty list,
 * and each list edit first swaps in a mutable list. dynamicMethod answers MessageBase's requests
 * for message info, new instances, builders and the default.
 */
package app.analytics;

import java.util.List;
import java.util.Objects;

public final class EventRecord extends MessageBase implements MessageSchema, y1.a3_2 {
    /**
     * Shared empty record that the static block registers with MessageBase and that newBuilder,
     * getDefaultInstance and dynamicMethod hand out. Editing it through the static setters would
     * change what every caller sees as the default.
     */
    private static final EventRecord DEFAULT_INSTANCE = new EventRecord();
    /**
     * Bits are only ever raised with |= and never cleared here. So after setCount(message, 0),
     * hasCount() stays true even though the value is zero.
     */
    private int bitField;
    private String name = "";
    private int count;
    private long startMillis;
    private long endMillis;
    private EventParam details;
    private long timestamp;
    private long longValue;
    /**
     * Starts as the shared ProtoArrayList.EMPTY, which is why each edit below checks isMutable
     * first.
     */
    private MutableList params = ProtoArrayList.EMPTY;

    static {
        MessageBase.registerDefaultInstance(EventRecord.class, DEFAULT_INSTANCE);
    }

    public static EventRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigBuilder2 newBuilder() {
        return (ConfigBuilder2) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The switch works on method - 1. Method 1 gives the byte 1, 3 the message info, 4 a new
        // empty record, 5 a builder and 6 the default. Method 2 and any other code fall to default
        // and get null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The field layout of this message is not in the tree.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new EventRecord();
            case 4:
                return new ConfigBuilder2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getName() {
        return name;
    }

    public static void setName(EventRecord message, String value) {
        // Null is rejected before the bit is raised, so a failed call leaves bitField and name
        // unchanged.
        Objects.requireNonNull(value);
        message.bitField |= 1;
        message.name = value;
    }

    public final int getCount() {
        return count;
    }

    public static void setCount(EventRecord message, int value) {
        message.bitField |= 2;
        message.count = value;
    }

    public final long getStartMillis() {
        return startMillis;
    }

    public final long getEndMillis() {
        return endMillis;
    }

    public static void setDetails(EventRecord message, EventParam value) {
        Objects.requireNonNull(value);
        message.bitField |= 16;
        message.details = value;
    }

    public final boolean hasTimestamp() {
        // Bit 32 is raised only by setTimestamp. getTimestampMillis reads the same value.
        return (bitField & 32) != 0;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public static void setTimestamp(EventRecord message, long value) {
        message.bitField |= 32;
        message.timestamp = value;
    }

    /**
     * Raises bit 64. The value is read back through getPreviousTimestamp and tested by
     * hasPreviousTimestamp.
     */
    public static void setLongValue(EventRecord message, long value) {
        message.bitField |= 64;
        message.longValue = value;
    }

    public final List<EventParam> getParamsList() {
        return params;
    }

    public final EventParam getItem(int index) {
        // The list's elements are untyped, hence the cast.
        return (EventParam) params.get(index);
    }

    public static void setItem(EventRecord message, int index, EventParam value) {
        Objects.requireNonNull(value);
        // A list that isMutable reports as fixed, such as the shared EMPTY, is replaced by what
        // growArray returns, so the set below goes to a mutable list.
        if (!message.params.isMutable()) {
            message.params = MessageBase.growArray(message.params);
        }
        message.params.set(index, value);
    }

    public static void setParams(EventRecord message) {
        // Clears by pointing back at the shared empty list rather than emptying the current one,
        // so a list handed out earlier by getParamsList keeps its elements.
        message.params = ProtoArrayList.EMPTY;
    }

    public static void setParamsList(EventRecord message, Iterable values) {
        if (!message.params.isMutable()) {
            message.params = MessageBase.growArray(message.params);
        }
        // Existing entries are not removed first, unlike setParams, so the values are added to
        // whatever the list already holds.
        AbstractMessage.addAllTo(values, message.params);
    }

    public final int getParamsCount() {
        return params.size();
    }

    public final boolean hasCount() {
        return (bitField & 2) != 0;
    }

    public final boolean hasPreviousTimestamp() {
        return (bitField & 64) != 0;
    }

    /** When the app last logged an event of this name: the long that setLongValue sets. */
    public final long getPreviousTimestamp() {
        return longValue;
    }

    public static void addParam(EventRecord message, EventParam value) {
        Objects.requireNonNull(value);
        if (!message.params.isMutable()) {
            message.params = MessageBase.growArray(message.params);
        }
        message.params.add(value);
    }

    public static void removeParam(EventRecord message, int index) {
        // Removal also goes through growArray first, so the shared EMPTY is never edited.
        if (!message.params.isMutable()) {
            message.params = MessageBase.growArray(message.params);
        }
        message.params.remove(index);
    }

    // Another name its callers use for getTimestamp().
    public final long getTimestampMillis() {
        return getTimestamp();
    }

    // Another name its callers use for getSerializedSize() (the batch limits the bytes its events take).
    public final long getDuration() {
        return getSerializedSize();
    }
}
