/*
 * A message with no fields of its own. Its dynamicMethod answers the runtime's numbered requests
 * with byte 1, its layout info, a new instance, a builder, or the shared default instance.
 */
package app.analytics;

import app.base.LoaderLocale;

/** The message ListValueBuilder's marker constructor builds. */
public final class ProtoListValue extends MessageBase implements MessageSchema {
    private static final ProtoListValue DEFAULT_INSTANCE = new ProtoListValue();

    static {
        // Registers the default instance with MessageBase when the class loads, so the runtime can
        // find it by class.
        MessageBase.registerDefaultInstance(ProtoListValue.class, DEFAULT_INSTANCE);
    }

    public static ProtoListValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Requests are numbered from 1: method 1 gives byte 1, 3 the layout info, 4 a new
        // instance, 5 a builder and 6 the default instance. Method 2 and any other number give
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The field layout of this message is not in the tree.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new ProtoListValue();
            case 4:
                return new ListValueBuilder((LoaderLocale) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
