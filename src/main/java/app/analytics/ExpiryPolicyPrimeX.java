package app.analytics;

public final class ExpiryPolicyPrimeX extends MessageBase implements MessageSchema {
    private static final ExpiryPolicyPrimeX DEFAULT_INSTANCE = new ExpiryPolicyPrimeX();
    private int bitField;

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
}
