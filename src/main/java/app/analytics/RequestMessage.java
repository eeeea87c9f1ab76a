/*
 * Defines a message with a nested config message and two string identifiers. It registers one
 * shared default instance with MessageBase when the class loads and answers MessageBase's numbered
 * requests in dynamicMethod.
 */
package app.analytics;

import app.util.XorStrings;


public final class RequestMessage extends MessageBase implements MessageSchema {
    private static final RequestMessage defaultInstance;
    private int bitField;
    private ProtoMessage3 config;

    /**
     * Both strings start empty rather than null.
     */
    private String clientId = "";

    private String sessionId = "";

    static {
        RequestMessage requestMessage = new RequestMessage();
        defaultInstance = requestMessage;
        MessageBase.registerDefaultInstance(RequestMessage.class, requestMessage);
    }

    public static RequestMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override // app.analytics.MessageBase
    public final Object dynamicMethod(int methodId, Object firstArg, Object secondArg) {
        // Dispatch on methodId - 1: id 1 gives byte 1, id 3 the schema info, id 4 a new instance,
        // id 5 a ListValueBuilder and id 6 the default; id 2 and any other id give null.
        int index = methodId - 1;
        if (index != 0) {
            if (index == 2) {
                Object[] objects = {XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")};
                String info = XorStrings.decodeXor("", "");
                return new RawMessageInfo(defaultInstance, info, objects);
            }
            if (index == 3) {
                return new RequestMessage();
            }
            if (index != 4) {
                if (index != 5) {
                    return null;
                }
                return defaultInstance;
            }
            return new ListValueBuilder(1);
        }
        return (byte) 1;
    }
}
