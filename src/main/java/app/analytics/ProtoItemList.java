/*
 * Message holding one list field that starts as ProtoArrayList.EMPTY, with schema info that lists
 * ProtoListMessage.class; getItems hands out the live list object, not a copy.
 */
package app.analytics;

import java.util.List;

import app.util.XorStrings;

public final class ProtoItemList extends MessageBase
        implements MessageSchema {

    private MutableList zzd = ProtoArrayList.EMPTY;

    public int size2() {
        return zzd.size();
    }

    public List getItems() {
        return zzd;
    }

    /**
     * Returns the shared default instance itself, not a new object.
     */
    public static ProtoItemList newBuilder4() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Selector minus one: 1 returns byte 1, 3 schema info, 4 a new message, 5 a
        // ListValueBuilder and 6 the default; any other value returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {
                        XorStrings.decodeXor("", ""),
                        ProtoListMessage.class
                };
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        objects
                );
            case 3:
                return new ProtoItemList();
            case 4:
                return new ListValueBuilder(2);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Created and registered under ProtoItemList.class when the class initializes.
        DEFAULT_INSTANCE = new ProtoItemList();
        MessageBase.registerDefaultInstance(ProtoItemList.class, ProtoItemList.DEFAULT_INSTANCE);
    }

    private static final ProtoItemList DEFAULT_INSTANCE;
}
