package app.analytics;

import java.util.List;
import java.util.Objects;

public final class UserProperty extends MessageBase implements MessageSchema {
    private static final UserProperty DEFAULT_INSTANCE = new UserProperty();
    private int bitField;
    private String name = "";
    private long longValue;

    static {
        MessageBase.registerDefaultInstance(UserProperty.class, DEFAULT_INSTANCE);
    }

    public static UserProperty getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UserPropertyBuilder newBuilder() {
        return (UserPropertyBuilder) DEFAULT_INSTANCE.createBuilder();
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
                return new UserProperty();
            case 4:
                return new UserPropertyBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getName() {
        return name;
    }

    public static void setName(UserProperty message, String value) {
        Objects.requireNonNull(value);
        message.bitField |= 1;
        message.name = value;
    }

    public static void setLongValue(UserProperty message, long value) {
        message.bitField |= 2;
        message.longValue = value;
    }
}
