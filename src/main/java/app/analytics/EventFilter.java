package app.analytics;

public final class EventFilter extends MessageBase implements MessageSchema {
    private static final EventFilter DEFAULT_INSTANCE = new EventFilter();
    private int bitField;

    static {
        MessageBase.registerDefaultInstance(EventFilter.class, DEFAULT_INSTANCE);
    }

    public static EventFilter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EventFilterBuilder newBuilder() {
        return (EventFilterBuilder) DEFAULT_INSTANCE.createBuilder();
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
                return new EventFilter();
            case 4:
                return new EventFilterBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
