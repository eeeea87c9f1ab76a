/*
 * A protobuf-style message holding a mode, which starts at 1, and a list of ConfigItem entries.
 * dynamicMethod answers generic runtime requests by index. A shared default instance is registered
 * when the class loads.
 */
package app.analytics;

import app.util.XorStrings;

/**
 * Message with a mode value and a repeated list of {@link ConfigItem}s.
 */
public final class ConfigMessage extends MessageBase
    implements
        MessageSchema {
  /**
   * Declared before the static block, so it is already set when registerDefaultInstance runs.
   */
  private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();

  private int bitField;

  private int mode = 1;

  /**
   * Starts as the shared ProtoArrayList.EMPTY list.
   */
  private MutableList items = ProtoArrayList.EMPTY;

  static {
    MessageBase.registerDefaultInstance(
        ConfigMessage.class, DEFAULT_INSTANCE);
  }

  // The message operation is selected by its index.
  @Override
  public final Object dynamicMethod(
      int method, Object arg0, Object arg1) {
    // The index is shifted by one. Method 1 gives byte 1, 3 the RawMessageInfo, 4 a new message, 5
    // a DefaultMessageSchema and 6 the default instance; 2 and any other value give null.
    switch (method - 1) {
      case 0:
        {
          return (byte) 1;
        }
      case 2:
        {
          Object[] objects = new Object[]{
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", ""),
            ProtoEnumVerifier.instance,
            XorStrings.decodeXor("", ""),
            ConfigItem.class,
          };
          String info =
              XorStrings.decodeXor("", "");
          return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case 3:
        {
          return new ConfigMessage();
        }
      case 4:
        {
          return new DefaultMessageSchema(null);
        }
      case 5:
        {
          return DEFAULT_INSTANCE;
        }
      default:
        {
          return null;
        }
    }
  }

  public static ConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
