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
    private String batchKey = "";
    private int attemptCount;
    private long uploadTime;
    private boolean debugUpload;
    private String deviceId = "";
    private String adId = "";
    private boolean limitAdTracking;
    private String appInstanceId = "";
    private String extraField = "";
    private long digest;
    private String versionString = "";
    private String platform = "";
    private String trackingField = "";
    private String stableId = "";
    private String rotatingId = "";
    private MutableList keySet = ProtoArrayList.EMPTY;
    private MutableList userProperties = ProtoArrayList.EMPTY;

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

    /** The key that bundles sent together share (empty when the bundle has none). */
    public final String getBatchKey() {
        return batchKey;
    }

    public final String getVersionString() {
        return versionString;
    }

    public final List getUserPropertiesList() {
        return userProperties;
    }

    public static void setAttemptCount(UploadRecord message, int value) {
        message.bitField |= 32;
        message.attemptCount = value;
    }

    public static void setUploadTime(UploadRecord message, long value) {
        message.bitField |= 64;
        message.uploadTime = value;
    }

    public static void clearUploadTime(UploadRecord message) {
        message.bitField &= ~64;
        message.uploadTime = 0L;
    }

    public static void setDebugUpload(UploadRecord message, boolean value) {
        message.bitField |= 128;
        message.debugUpload = value;
    }

    public static void clearDeviceIds(UploadRecord message) {
        message.bitField &= ~256;
        message.deviceId = DEFAULT_INSTANCE.deviceId;
    }

    public static void clearAdId(UploadRecord message) {
        message.bitField &= ~512;
        message.adId = DEFAULT_INSTANCE.adId;
    }

    public static void clearAdTrackingFlag(UploadRecord message) {
        message.bitField &= ~1024;
        message.limitAdTracking = false;
    }

    public static void clearAppInstanceId(UploadRecord message) {
        message.bitField &= ~2048;
        message.appInstanceId = DEFAULT_INSTANCE.appInstanceId;
    }

    public static void clearExtraField(UploadRecord message) {
        message.bitField &= ~4096;
        message.extraField = DEFAULT_INSTANCE.extraField;
    }

    public static void setDigest(UploadRecord message, long value) {
        message.bitField |= 8192;
        message.digest = value;
    }

    public static void setVersionString(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField |= 16384;
        message.versionString = value;
    }

    public static void clearVersionString(UploadRecord message) {
        message.bitField &= ~16384;
        message.versionString = DEFAULT_INSTANCE.versionString;
    }

    public static void clearPlatformFields(UploadRecord message) {
        message.bitField &= ~32768;
        message.platform = DEFAULT_INSTANCE.platform;
    }

    public static void clearTrackingField(UploadRecord message) {
        message.bitField &= ~65536;
        message.trackingField = DEFAULT_INSTANCE.trackingField;
    }

    public static void clearStableId(UploadRecord message) {
        message.bitField &= ~131072;
        message.stableId = DEFAULT_INSTANCE.stableId;
    }

    public static void setRotatingId(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField |= 262144;
        message.rotatingId = value;
    }

    /** Adds the app's configured keys to the bundle. */
    public static void applyKeySet(UploadRecord message, Iterable values) {
        if (!message.keySet.isMutable()) {
            message.keySet = MessageBase.growArray(message.keySet);
        }
        AbstractMessage.addAllTo(values, message.keySet);
    }

    /** Removes the user property at index. */
    public static void removeEntryAt(UploadRecord message, int index) {
        if (!message.userProperties.isMutable()) {
            message.userProperties = MessageBase.growArray(message.userProperties);
        }
        message.userProperties.remove(index);
    }

    /** Replaces the user property (a ProtoEventRecord) at index. */
    public static void setProperty(UploadRecord message, int index, ProtoEventRecord value) {
        Objects.requireNonNull(value);
        if (!message.userProperties.isMutable()) {
            message.userProperties = MessageBase.growArray(message.userProperties);
        }
        message.userProperties.set(index, value);
    }

    public static void addProperty(UploadRecord message, ProtoEventRecord value) {
        Objects.requireNonNull(value);
        if (!message.userProperties.isMutable()) {
            message.userProperties = MessageBase.growArray(message.userProperties);
        }
        message.userProperties.add(value);
    }
}
