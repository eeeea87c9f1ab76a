/*
 * Message type whose dynamicMethod dispatches on a 1-based operation code. Code 1 returns byte 1,
 * code 3 builds a RawMessageInfo from a decoded info string and field descriptors, code 4 makes a
 * fresh instance, code 5 a LoaderComment, and code 6 the shared default. Code 2 and any unknown
 * code return null. The default instance is created and registered with MessageBase when the class
 * loads.
 */
package app.analytics;

import app.util.XorStrings;


public final class ProtoMessage extends MessageBase implements MessageSchema {
  public ProtoMessage() {
    // Fields start as an empty string and the shared empty list, so they are never null on a new
    // instance.
    zze = "";
    zzf = ProtoArrayList.EMPTY;
  }

  // These field names are looked up by reflection through the message info.
  private String zze;
  private int zzd;
  private boolean zzg;
  private MutableList zzf;

  public final String getStringValue() {
    return zze;
  }

  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // Subtracting one makes the first code, 1, map to case 0; for example, method 4 lands in case
    // 3 and returns a new message.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] objects =
            new Object[] {
              XorStrings.decodeXor("", ""),
              XorStrings.decodeXor("", ""),
              XorStrings.decodeXor("", ""),
              ProtoMessage2.class,
              XorStrings.decodeXor("", "")
            };
        // The shared default, not a new object, is handed to the message info.
        ProtoMessage instance = DEFAULT_INSTANCE;
        String info = XorStrings.decodeXor("", "");
        return new RawMessageInfo(instance, info, objects);
      case 3:
        return new ProtoMessage();
      case 4:
        return new LoaderComment(1);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  private static final ProtoMessage DEFAULT_INSTANCE;

  public static ProtoMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    // Registration must follow construction so MessageBase receives a fully built default.
    DEFAULT_INSTANCE = new ProtoMessage();
    MessageBase.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
  }
}
