/*
 * Message with two string fields, name and value, both starting empty; getKey is another way to
 * read the name. dynamicMethod supplies schema info, new instances, a builder and the default
 * instance that the static block registers.
 */
package app.analytics;

import app.util.XorStrings;

public final class ProtoStringPair extends MessageBase
        implements MessageSchema {

    private int zzd;
    private String zze = "";
    private String zzf = "";

    public String getName3() {
        return zze;
    }


    public String getValue() {
        return zzf;
    }

    @Override
    public Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Selector minus one: 1 returns byte 1, 3 schema info with three decoded entries, 4 a new
        // pair, 5 a ListValueBuilder and 6 the default; 2 and any other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {
                        XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", "")
                };
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        XorStrings.decodeXor("", ""),
                        objects
                );
            case 3:
                return new ProtoStringPair();
            case 4:
                return new ListValueBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoStringPair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Created and registered under ProtoStringPair.class when the class initializes.
        DEFAULT_INSTANCE = new ProtoStringPair();
        MessageBase.registerDefaultInstance(ProtoStringPair.class, ProtoStringPair.DEFAULT_INSTANCE);
    }

    private static final ProtoStringPair DEFAULT_INSTANCE;

    // Another name its callers use for getName3().
    public String getKey() {
        return getName3();
    }
}
