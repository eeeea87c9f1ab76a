/*
 * Holds one event parameter: a name, origin and timestamp, value fields of string, long, int,
 * double and float type, and a list of nested parameters for bundle arrays. Each optional field
 * has a presence bit in bitField (name 1, origin 2, timestamp 4, string 8, long 16, int 32, double
 * 64, float 128). A static setter sets its bit, and a clear method drops the bit and restores the
 * default value. The has methods tell an unset value from one explicitly set to its default.
 */
package app.analytics;

import java.util.List;
import java.util.Objects;

public final class EventParam extends MessageBase implements MessageSchema, y1.d3_2 {
    private static final EventParam DEFAULT_INSTANCE = new EventParam();
    private int bitField;
    private String name = "";
    private String origin = "";
    private long timestamp;
    private String stringValue = "";
    private long longValue;
    private long intValue;
    private double doubleValue;
    private float floatValue;
    private MutableList params = ProtoArrayList.EMPTY;

    static {
        MessageBase.registerDefaultInstance(EventParam.class, DEFAULT_INSTANCE);
    }

    public static EventParam getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EventProtoBuilder newBuilder() {
        return (EventProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Codes are shifted down by one: 1 returns 1, 3 the schema info, 4 a new EventParam, 5 an
        // EventProtoBuilder, 6 the default instance; every other code returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The field layout of this message is not in the tree.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new EventParam();
            case 4:
                return new EventProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getName() {
        return name;
    }

    public static void setName(EventParam message, String value) {
        // requireNonNull runs before the bit is set, so a null name throws and leaves the message
        // unchanged.
        Objects.requireNonNull(value);
        message.bitField |= 1;
        message.name = value;
    }

    public static void setOrigin(EventParam message, String value) {
        Objects.requireNonNull(value);
        message.bitField |= 2;
        message.origin = value;
    }

    public static void setTimestamp(EventParam message, long value) {
        // There is no null check for a primitive, and setting 0 still marks bit 4 as present.
        message.bitField |= 4;
        message.timestamp = value;
    }

    public final boolean hasStringValue() {
        // Separates an unset string value from one explicitly set to the default, which
        // getStringValue cannot tell apart.
        return (bitField & 8) != 0;
    }

    public final String getStringValue() {
        return stringValue;
    }

    public static void setStringValue(EventParam message, String value) {
        Objects.requireNonNull(value);
        message.bitField |= 8;
        message.stringValue = value;
    }

    public final boolean hasLongValue() {
        return (bitField & 16) != 0;
    }

    public final long getLongValue() {
        return longValue;
    }

    public final boolean hasIntValue() {
        // Though named int, the value is stored and returned as a long under bit 32.
        return (bitField & 32) != 0;
    }

    public final long getIntValue() {
        return intValue;
    }

    public final boolean hasDoubleValue() {
        return (bitField & 64) != 0;
    }

    public final double getDoubleValue() {
        return doubleValue;
    }

    public final boolean hasFloatValue() {
        return (bitField & 128) != 0;
    }

    public final float getFloatValue() {
        return floatValue;
    }

    public final boolean hasName() {
        return (bitField & 1) != 0;
    }

    public static void clearStringValue(EventParam message) {
        // Drops the presence bit and restores the default: with name and string set, bitField 9
        // becomes 1 and hasStringValue turns false.
        message.bitField &= ~8;
        message.stringValue = DEFAULT_INSTANCE.stringValue;
    }

    public static void setLongValue(EventParam message, long value) {
        message.bitField |= 16;
        message.longValue = value;
    }

    public static void clearLongValue(EventParam message) {
        message.bitField &= ~16;
        // With name and long set, bitField 17 becomes 1 and getLongValue reads 0 again.
        message.longValue = 0L;
    }

    public static void setDoubleValue(EventParam message, double value) {
        message.bitField |= 64;
        message.doubleValue = value;
    }

    public static void clearDoubleValue(EventParam message) {
        message.bitField &= ~64;
        message.doubleValue = 0.0;
    }

    /** The bundles of a bundle-array value, each a parameter holding its own parameters. */
    public final List getParamsList() {
        // Returns the stored list, not a copy; for a parameter without nested ones it is the
        // shared EMPTY list.
        return params;
    }

    public final int getParamsCount() {
        return params.size();
    }

    public static void addParam(EventParam message, EventParam value) {
        // A null element throws before the list is grown, so the message stays unchanged.
        Objects.requireNonNull(value);
        if (!message.params.isMutable()) {
            // The shared EMPTY list must not be written, so it is replaced by a mutable copy
            // first.
            message.params = MessageBase.growArray(message.params);
        }
        message.params.add(value);
    }

    public static void addAllParams(EventParam message, Iterable values) {
        if (!message.params.isMutable()) {
            message.params = MessageBase.growArray(message.params);
        }
        // Appends after any existing nested parameters instead of replacing them.
        AbstractMessage.addAllTo(values, message.params);
    }

    public static void clearParams(EventParam message) {
        // Reverts to the shared empty list instead of emptying the current one, so lists already
        // returned by getParamsList keep their elements.
        message.params = ProtoArrayList.EMPTY;
    }

    public static void setIntValue(EventParam message, long value) {
        // Stored as a long even though the field is the int value; the presence bit is 32.
        message.bitField |= 32;
        message.intValue = value;
    }
}
