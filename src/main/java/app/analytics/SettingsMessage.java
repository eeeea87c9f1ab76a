/*
 * A protobuf-style message with a name, two boolean flags and a count, where bitField records
 * which fields were set. Only setName writes a field here. The has methods test bits, the getters
 * return stored values and dynamicMethod serves runtime requests by index.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.Objects;

/**
 * Settings message with a name, two flags and a count.
 */
public final class SettingsMessage extends MessageBase
    implements
        MessageSchema {
  /**
   * Presence bits: 1 for name, 2 for active, 4 for verbose, 8 for count.
   */
  private int bitField;

  /**
   * Defaults to empty; getName returns it even when hasName is false.
   */
  private String name = "";

  private boolean active;

  private int count;

  private boolean verbose;

  // The message operation is selected by its index.
  @Override
  public final Object dynamicMethod(
      int method, Object arg0, Object arg1) {
    // Method 1 gives byte 1, 3 the RawMessageInfo, 4 a new message, 5 a SettingsBuilder and 6 the
    // default instance; 2 and any other value give null.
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
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", ""),
          };
          String info =
              XorStrings.decodeXor("", "");
          return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
      case 3:
        {
          return new SettingsMessage();
        }
      case 4:
        {
          return new SettingsBuilder(null);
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

  private static final SettingsMessage DEFAULT_INSTANCE;
  static {
    SettingsMessage defaultInstance = new SettingsMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // Registers the same object that getDefaultInstance returns.
    MessageBase.registerDefaultInstance(
        SettingsMessage.class, defaultInstance);
  }

  public static SettingsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Static, so it takes the target message. A null name throws NullPointerException before any
   * field changes.
   */
  public static void setName(SettingsMessage message, String name) {
    Objects.requireNonNull(name);
    // For example, bitField 0 becomes 1, so hasName is true while hasCount, which tests bit 8,
    // stays false.
    message.bitField |= 1;
    message.name = name;
  }

  public final boolean getVerbose() {
    return verbose;
  }

  public final boolean hasActive() {
    return (bitField & 2) != 0;
  }

  public final boolean hasVerbose() {
    return (bitField & 4) != 0;
  }

  public final boolean hasCount() {
    return (bitField & 8) != 0;
  }

  public final int getCount() {
    return count;
  }

  public final String getName() {
    return name;
  }

  public final boolean getActive() {
    return active;
  }

    public final boolean hasName() {
        return (bitField & 1) != 0;
    }

    // Another name its callers use for getActive().
    public final boolean isActive() {
        return getActive();
    }

    // Another name its callers use for getVerbose().
    public final boolean isVerbose() {
        return getVerbose();
    }

    // Another name its callers use for hasCount().
    public final boolean hasLevel() {
        return hasCount();
    }
}
