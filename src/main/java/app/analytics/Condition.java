/*
 * Holds one filter condition: a name, a value, a parameter name, a negation flag, a string filter
 * and a number filter. Presence of the optional fields is tracked as bits in bitField (value 2,
 * paramName 4, negated 8, stringFilter 16, numberFilter 32). dynamicMethod answers the message
 * runtime's requests for an initialized marker, schema info, a new instance, a builder or the
 * default instance.
 */
package app.analytics;

import java.util.List;
import java.util.Objects;

public final class Condition extends MessageBase implements MessageSchema, y1.b2_2 {
    private static final Condition DEFAULT_INSTANCE = new Condition();
    private int bitField;
    private String name = "";
    private String value = "";
    private String paramName = "";
    private boolean negated;
    private StringFilter stringFilter;
    private EventRecord2 numberFilter;

    static {
        MessageBase.registerDefaultInstance(Condition.class, DEFAULT_INSTANCE);
    }

    public static Condition getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConditionBuilder newBuilder() {
        return (ConditionBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The runtime's codes are shifted down by one: code 1 returns 1, 3 the schema info, 4 a
        // fresh Condition, 5 a builder, 6 the default instance; code 2 and any other code return
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The field layout of this message is not in the tree.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new Condition();
            case 4:
                return new ConditionBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getName() {
        return name;
    }

    /**
     * Static because it writes the private fields of the message it is given; a null value throws
     * before bit 2 is set, which leaves the message unchanged.
     */
    public static void setValue(Condition message, String value) {
        Objects.requireNonNull(value);
        message.bitField |= 2;
        message.value = value;
    }

    public final String getParamName() {
        return paramName;
    }

    /**
     * The has methods tell an unset field from one set to its default, since isNegated reads false
     * in both cases.
     */
    public final boolean hasNegated() {
        return (bitField & 8) != 0;
    }

    public final boolean isNegated() {
        return negated;
    }

    public final boolean hasStringFilter() {
        return (bitField & 16) != 0;
    }

    public final StringFilter getStringFilter() {
        // Never returns null: an unset filter reads as the shared default instance, so
        // hasStringFilter is the way to tell unset from empty.
        return stringFilter == null ? StringFilter.getDefaultInstance() : stringFilter;
    }

    public final boolean hasParamName() {
        return (bitField & 4) != 0;
    }

    public final boolean hasNumberFilter() {
        return (bitField & 32) != 0;
    }

    /** The condition's number comparison (its type, bounds and value). */
    public final EventRecord2 getNumberFilter() {
        // As with the string filter, an unset number filter reads as the default instance, never
        // null.
        return numberFilter == null ? EventRecord2.getDefaultInstance() : numberFilter;
    }
}
