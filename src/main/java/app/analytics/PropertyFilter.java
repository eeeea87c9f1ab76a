package app.analytics;

public final class PropertyFilter extends MessageBase implements MessageSchema {
    private static final PropertyFilter DEFAULT_INSTANCE = new PropertyFilter();
    private int bitField;

    static {
        MessageBase.registerDefaultInstance(PropertyFilter.class, DEFAULT_INSTANCE);
    }

    public static PropertyFilter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PropertyFilterBuilder newBuilder() {
        return (PropertyFilterBuilder) DEFAULT_INSTANCE.createBuilder();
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
                return new PropertyFilter();
            case 4:
                return new PropertyFilterBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
