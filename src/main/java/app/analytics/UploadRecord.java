package app.analytics;

import java.util.List;
import java.util.Objects;

public final class UploadRecord extends MessageBase implements MessageSchema {
    private static final UploadRecord DEFAULT_INSTANCE = new UploadRecord();
    private int bitField;
    private String appId = "";
    private long timestamp;
    private byte[] payloadBytes;
    private int uploadFlags;
    private boolean complete;

    static {
        MessageBase.registerDefaultInstance(UploadRecord.class, DEFAULT_INSTANCE);
    }

    public static UploadRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UploadBuilder newBuilder() {
        return (UploadBuilder) DEFAULT_INSTANCE.createBuilder();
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
                return new UploadRecord();
            case 4:
                return new UploadBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getAppId() {
        return appId;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final byte[] getPayloadBytes() {
        return payloadBytes;
    }

    public final boolean hasUploadFlags() {
        return (bitField & 8) != 0;
    }

    public final int getUploadFlags() {
        return uploadFlags;
    }

    public final boolean isComplete() {
        return complete;
    }
}
