package app.analytics;

public final class ListValueBuilder extends Builder implements MessageSchema {

    public ListValueBuilder(int value) {
        super(empty(value));
    }

    public ListValueBuilder(BuilderToken token) {
        super(ProtoListValue.getDefaultInstance());
    }

    /**
     * Returns the default message instance for the given kind.
     */
    private static MessageBase empty(int value) {
        return (
                value == 1 ? RequestMessage.getDefaultInstance() :
                        value == 2 ? ProtoItemList.newBuilder4() :
                                value == 3 ? ProtoSettings.getDefaultInstance() :
                                        ProtoStringPair.getDefaultInstance()
        );
    }
}
