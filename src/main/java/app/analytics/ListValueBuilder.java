/*
 * A MessageBuilder whose starting message is picked by an int kind, or is the ProtoListValue
 * default when it is built from a LoaderLocale.
 */
package app.analytics;

public final class ListValueBuilder extends MessageBuilder implements MessageSchema {

    public ListValueBuilder(int value) {
        super(empty(value));
    }

    public ListValueBuilder(app.base.LoaderLocale token) {
        super(ProtoListValue.getDefaultInstance());
    }

    /**
     * Returns the default message instance for the given kind.
     */
    private static MessageBase empty(int value) {
        // Kinds 1, 2 and 3 give RequestMessage, a ProtoItemList from newBuilder4 and
        // ProtoSettings; any other kind, such as 0 or 4, falls back to ProtoStringPair.
        return (
                value == 1 ? RequestMessage.getDefaultInstance() :
                        value == 2 ? ProtoItemList.newBuilder4() :
                                value == 3 ? ProtoSettings.getDefaultInstance() :
                                        ProtoStringPair.getDefaultInstance()
        );
    }
}
