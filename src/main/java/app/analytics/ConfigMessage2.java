/*
 * Message type with a shared default instance registered when the class loads. dynamicMethod
 * dispatches on an operation code to supply a marker byte, reflective field info, a new instance,
 * a builder or the default instance. The getters hand back the metadata message and the item list.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.List;


public final class ConfigMessage2 extends MessageBase implements MessageSchema {
    private static final ConfigMessage2 DEFAULT_INSTANCE = new ConfigMessage2();
    // These field names are resolved reflectively through the message info.
    private int zzd;
    private ProtoItemList zzf;
    /**
     * Starts as the shared empty list, so getItemsList never returns null even before any items
     * are set.
     */
    private MutableList zze = ProtoArrayList.EMPTY;

    static {
        MessageBase.registerDefaultInstance(ConfigMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object arg1, Object arg2) {
        // The code is shifted down by one, so i of 1 selects case 0 and returns 1; i of 2, and any
        // code above 6, returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objArr = {XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), ProtoSettings.class,
                        XorStrings.decodeXor("", "")};
                ConfigMessage2 defaultInstance = DEFAULT_INSTANCE;
                String info = XorStrings.decodeXor("", "");
                return new RawMessageInfo(defaultInstance, info, objArr);
            }
            case 3:
                return new ConfigMessage2();
            case 4:
                return new TypedBuilder(3);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ProtoItemList getMetadata() {
        ProtoItemList metadata = this.zzf;
        // A null zzf reads as the default metadata instance rather than null.
        return metadata == null ? ProtoItemList.getDefaultInstance() : metadata;
    }

    public final List getItemsList() {
        return this.zze;
    }
}
