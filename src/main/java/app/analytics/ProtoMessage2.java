package app.analytics;

import app.util.XorStrings;

/**
 * Lite message with one int field and two string fields; the message
 * runtime reaches the fields through the schema built in {@link #dynamicMethod}.
 */
public final class ProtoMessage2 extends MessageBase
        implements MessageSchema
{
    private int flags;
    /** Default: empty. */
    private String label;
    /** Default: empty. */
    private String value;

    /** Shared default instance, registered with the message runtime. */
    private static final ProtoMessage2 defaultInstance;

    public ProtoMessage2() {
        this.label = "";
        this.value = "";
    }

    // Answers the message runtime's numbered requests; unknown ones yield null.
    @Override
    public final Object dynamicMethod(int i, Object arg0, Object arg1) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects =
                        new Object[] {
                                XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", "")
                        };
                String info = XorStrings.decodeXor("", "");
                return new RawMessageInfo(defaultInstance, info, objects);
            }
            case 3:
                return new ProtoMessage2();
            case 4:
                return new TypedBuilder(1);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    /** Returns the shared default instance. */
    public static ProtoMessage2 getDefaultInstance() {
        return defaultInstance;
    }

    static {
        defaultInstance = new ProtoMessage2();
        MessageBase.registerDefaultInstance(ProtoMessage2.class, defaultInstance);
    }
}
