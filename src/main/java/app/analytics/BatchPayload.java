/*
 * Message holding a repeated list of upload bundles: addBundle appends one in place after a null
 * check, and the getters read the whole list or one element. dynamicMethod answers numbered
 * requests: 1 returns the byte 1, 3 the field info, 4 a new message, 5 a new builder and 6 the
 * default instance, while request 2 and unknown numbers give null.
 */
package app.analytics;

import java.util.Objects;

public final class BatchPayload extends MessageBase implements MessageSchema, y1.h3_2 {
    private static final BatchPayload DEFAULT_INSTANCE = new BatchPayload();
    private int bitField;
    private MutableList bundles = ProtoArrayList.EMPTY;

    static {
        MessageBase.registerDefaultInstance(BatchPayload.class, DEFAULT_INSTANCE);
    }

    public static BatchPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BatchPayloadBuilder newBuilder() {
        return (BatchPayloadBuilder) DEFAULT_INSTANCE.createBuilder();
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
                return new BatchPayload();
            case 4:
                return new BatchPayloadBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final UploadRecord getBundle(int index) {
        // An index outside the list throws from the list itself.
        return (UploadRecord) bundles.get(index);
    }

    public static void addBundle(BatchPayload message, UploadRecord value) {
        Objects.requireNonNull(value);
        // While the list does not report itself mutable, growArray replaces it, so the first add
        // works on a growable list.
        if (!message.bundles.isMutable()) {
            message.bundles = MessageBase.growArray(message.bundles);
        }
        message.bundles.add(value);
    }

    public final java.util.List getBundlesList() {
        return bundles;
    }
}
