/*
 * Declares a message with only a presence-bit field. It registers its default instance when the
 * class loads and answers the runtime's dynamicMethod codes for that instance.
 */
package app.analytics;

public final class ConfigItem extends MessageBase implements MessageSchema {
    private static final ConfigItem DEFAULT_INSTANCE = new ConfigItem();
    private int bitField;

    static {
        MessageBase.registerDefaultInstance(ConfigItem.class, DEFAULT_INSTANCE);
    }

    public static ConfigItem getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // No builder is offered: code 5 (case 4) falls to the default branch and returns null,
        // unlike the sibling messages, which return one.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The field layout of this message is not in the tree.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new ConfigItem();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
