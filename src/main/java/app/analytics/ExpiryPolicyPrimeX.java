/*
 * Stores one filter as a generated-style message: a filter id, a property name, a Condition and
 * three boolean flags. Setters are static on the target message and raise presence bits that the
 * has* methods test. The static block registers the shared default with MessageBase, and
 * dynamicMethod serves its message info, new instances and builders.
 */
package app.analytics;

import java.util.Objects;

/** An audience's user property filter (ProtoMessage4's first list). */
public final class ExpiryPolicyPrimeX extends MessageBase implements MessageSchema, y1.g2_2, analytics.PropertyFilter, analytics.ItemA {
    private static final ExpiryPolicyPrimeX DEFAULT_INSTANCE = new ExpiryPolicyPrimeX();
    /**
     * Bit 1 marks filterId, bit 2 propertyName and bit 8 sessionScoped. Bits are only raised here,
     * never cleared.
     */
    private int bitField;
    private int filterId;
    private String propertyName = "";
    private Condition condition;
    private boolean sessionScoped;
    private boolean sequenceScoped;
    private boolean matchRequired;

    static {
        MessageBase.registerDefaultInstance(ExpiryPolicyPrimeX.class, DEFAULT_INSTANCE);
    }

    public static ExpiryPolicyPrimeX defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DefaultBuilder newBuilder() {
        return (DefaultBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Method 1 gives byte 1, 3 the message info, 4 a new filter, 5 a DefaultBuilder and 6 the
        // default. Method 2 and any other code get null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The field layout of this message is not in the tree.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new ExpiryPolicyPrimeX();
            case 4:
                return new DefaultBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final boolean hasFilterId() {
        return (bitField & 1) != 0;
    }

    public final int getFilterId() {
        return filterId;
    }

    public final String getPropertyName() {
        return propertyName;
    }

    public static void setPropertyName(ExpiryPolicyPrimeX message, String value) {
        // Null is rejected before bit 2 is raised, so a failed call changes nothing.
        Objects.requireNonNull(value);
        message.bitField |= 2;
        message.propertyName = value;
    }

    public final Condition getCondition() {
        // A condition that was never set reads as Condition's default instance, never null, so
        // callers can chain getters on it without a check.
        return condition == null ? Condition.getDefaultInstance() : condition;
    }

    public final boolean isSessionScoped() {
        return sessionScoped;
    }

    public final boolean isSequenceScoped() {
        return sequenceScoped;
    }

    public final boolean isMatchRequired() {
        return matchRequired;
    }

    public final boolean hasSessionScoped() {
        return (bitField & 8) != 0;
    }
}
