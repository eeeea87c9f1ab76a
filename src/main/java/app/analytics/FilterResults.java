package app.analytics;

public final class FilterResults extends MessageBase implements MessageSchema {
    private static final FilterResults DEFAULT_INSTANCE = new FilterResults();
    private int bitField;

    static {
        MessageBase.registerDefaultInstance(FilterResults.class, DEFAULT_INSTANCE);
    }

    public static FilterResults getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FilterResultsBuilder newBuilder() {
        return (FilterResultsBuilder) DEFAULT_INSTANCE.createBuilder();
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
                return new FilterResults();
            case 4:
                return new FilterResultsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
