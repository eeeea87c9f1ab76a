/*
 * Holds one upload bundle's fields as plain Java fields, with presence for most scalar and string
 * fields tracked as bits in two int masks, bitField and bitField2. Static setters take the record
 * to change as their first argument and set a field together with its bit, while clear methods
 * drop the bit and reset the field, mostly from DEFAULT_INSTANCE. Repeated fields start as the
 * shared ProtoArrayList.EMPTY; each writer swaps in the list from MessageBase.growArray before
 * changing it, and clear methods point the field back at EMPTY. UploadBuilder drives these
 * setters, and dynamicMethod answers MessageBase's requests for the default instance, new
 * instances and builders.
 */
package app.analytics;

import java.util.List;
import java.util.Objects;

public final class UploadRecord extends MessageBase implements MessageSchema, y1.j3_2 {
    /**
     * Clear methods read their reset values from this instance, so passing it to a static setter
     * would also change what those clears restore.
     */
    private static final UploadRecord DEFAULT_INSTANCE = new UploadRecord();
    /**
     * Presence bits of the first group: 8 uploadFlags, 32 attemptCount, 64 uploadTime, 128
     * debugUpload, 256 deviceId, 512 adId, 1024 limitAdTracking, 2048 appInstanceId, 4096
     * extraField, 8192 digest, 16384 versionString, 32768 platform, 65536 trackingField, 131072
     * stableId, 262144 rotatingId.
     */
    private int bitField;
    /**
     * appId has no presence bit. It only ever holds a non-null string.
     */
    private String appId = "";
    /**
     * timestamp has no bit either. hasTimestamp treats the value 0 as absent.
     */
    private long timestamp;
    /**
     * This field has no initializer, so it is null in a fresh record, unlike the string fields,
     * which start non-null.
     */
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
    /**
     * keySet and the other list fields start as the shared ProtoArrayList.EMPTY. Writers in this
     * class replace it through growArray before adding, so the shared instance is never written
     * here.
     */
    private MutableList keySet = ProtoArrayList.EMPTY;
    private MutableList userProperties = ProtoArrayList.EMPTY;
    /**
     * Presence bits of the second group: 1 protocolVersion, 2 sessionToken, 4 minTimestamp, 8
     * maxTimestamp, 16 firstOpen, 32 osVersion, 64 deviceModel, 128 appVersion, 256
     * appVersionCode, 512 gmpAppId, 1024 lastOpen, 2048 sdkVersion, 4096 instanceVersion, 8192
     * appInfoId, 16384 trackingId, 32768 secondaryTrackingId, 65536 consentString, 131072
     * localeTag, 262144 appName, 524288 timezoneOffsetMinutes, 1048576 eventCount, 2097152
     * runtimeVersion, 4194304 collectionFlag.
     */
    private int bitField2;
    private int protocolVersion;
    private String sessionToken = "";
    private long minTimestamp;
    private long maxTimestamp;
    private long firstOpen;
    private String osVersion = "";
    private String deviceModel = "";
    private String appVersion = "";
    private int appVersionCode;
    private String gmpAppId = "";
    private long lastOpen;
    private long sdkVersion;
    private long instanceVersion;
    private long appInfoId;
    private String trackingId = "";
    private String secondaryTrackingId = "";
    private String consentString = "";
    private String localeTag = "";
    private String appName = "";
    private int timezoneOffsetMinutes;
    private int eventCount;
    private long runtimeVersion;
    /**
     * collectionFlag uses bit 4194304, which is 1 << 22. That is the highest bit used in bitField2
     * and still fits in a signed int.
     */
    private boolean collectionFlag;
    /**
     * items, audienceResults and experimentIds have no presence bits. An empty list stands for
     * absence, and each count method reads the list size.
     */
    private MutableList items = ProtoArrayList.EMPTY;
    private MutableList audienceResults = ProtoArrayList.EMPTY;
    private MutableList experimentIds = ProtoArrayList.EMPTY;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned and a
        // non-null instance is registered with MessageBase for this class.
        MessageBase.registerDefaultInstance(UploadRecord.class, DEFAULT_INSTANCE);
    }

    public static UploadRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UploadBuilder newBuilder() {
        // createBuilder is inherited from MessageBase, and the cast relies on the builder it
        // returns being an UploadBuilder.
        return (UploadBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The request code is shifted down by one before matching. For example, method 5 becomes
        // case 4 and returns a fresh UploadBuilder, while method 2 becomes case 1, which is not
        // listed, and like any unlisted code returns null.
        switch (method - 1) {
            case 0:
                // Request code 1 gets the byte 1, boxed as a Byte.
                return (byte) 1;
            case 2:
                // The field layout of this message is not in the tree.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                // Request code 4 gets a new, separate record rather than the shared default.
                return new UploadRecord();
            case 4:
                // Request code 5 gets a builder. Its constructor ignores the null argument.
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
        // Returns the array field itself, so the caller and this record share the same array. The
        // result is null until the field is assigned.
        return payloadBytes;
    }

    public final boolean hasUploadFlags() {
        // Bit 8 marks uploadFlags present. getUploadFlags returns the stored int whether or not
        // the bit is set.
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
        // The bit is set regardless of value, so an attemptCount of 0 still reads as present.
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

    /**
     * Despite the plural name, only deviceId and bit 256 are reset.
     */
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
        // Resets to the literal false instead of reading DEFAULT_INSTANCE.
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
        // Objects.requireNonNull throws NullPointerException before the bit is set, so a null
        // leaves the record unchanged. Every String setter in this class checks in the same order.
        Objects.requireNonNull(value);
        message.bitField |= 16384;
        message.versionString = value;
    }

    public static void clearVersionString(UploadRecord message) {
        message.bitField &= ~16384;
        message.versionString = DEFAULT_INSTANCE.versionString;
    }

    /**
     * Only platform and bit 32768 are reset.
     */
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
        // Sets bit 262144, the same bit hasRotatingId reads.
        Objects.requireNonNull(value);
        message.bitField |= 262144;
        message.rotatingId = value;
    }

    /** Adds the app's configured keys to the bundle. */
    public static void applyKeySet(UploadRecord message, Iterable values) {
        // When the list is not mutable, as with the shared EMPTY, it is replaced with the list
        // growArray returns. The values are then added to that new list and never to the shared
        // one.
        if (!message.keySet.isMutable()) {
            message.keySet = MessageBase.growArray(message.keySet);
        }
        // values must be a non-null Iterable. It is handed to AbstractMessage.addAllTo together
        // with the now-mutable list.
        AbstractMessage.addAllTo(values, message.keySet);
    }

    /** Removes the user property at index. */
    public static void removeEntryAt(UploadRecord message, int index) {
        if (!message.userProperties.isMutable()) {
            message.userProperties = MessageBase.growArray(message.userProperties);
        }
        // index must lie between 0 and getUserPropertiesCount()-1. The growArray swap above runs
        // even when only a removal follows.
        message.userProperties.remove(index);
    }

    /** Replaces the user property (a ProtoEventRecord) at index. */
    public static void setProperty(UploadRecord message, int index, ProtoEventRecord value) {
        // A null value is rejected before any list swap takes place.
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

    public final boolean hasProtocolVersion() {
        // Reads bit 1 of bitField2, which setProtocolVersion sets and clearProtocolVersion drops.
        return (bitField2 & 1) != 0;
    }

    public final int getProtocolVersion() {
        return protocolVersion;
    }

    public static void setProtocolVersion(UploadRecord message, int value) {
        message.bitField2 |= 1;
        message.protocolVersion = value;
    }

    public static void clearProtocolVersion(UploadRecord message) {
        message.bitField2 &= ~1;
        // The reset value comes from DEFAULT_INSTANCE, as it does in every clear method of the
        // second group.
        message.protocolVersion = DEFAULT_INSTANCE.protocolVersion;
    }

    public final boolean hasSessionToken() {
        return (bitField2 & 2) != 0;
    }

    public final String getSessionToken() {
        return sessionToken;
    }

    public static void setSessionToken(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField2 |= 2;
        message.sessionToken = value;
    }

    public static void clearSessionToken(UploadRecord message) {
        message.bitField2 &= ~2;
        message.sessionToken = DEFAULT_INSTANCE.sessionToken;
    }

    public final boolean hasMinTimestamp() {
        // Bit 4 of bitField2 tracks presence separately from the value, so a minTimestamp of 0 set
        // through the setter still counts as present.
        return (bitField2 & 4) != 0;
    }

    public final long getMinTimestamp() {
        return minTimestamp;
    }

    public static void setMinTimestamp(UploadRecord message, long value) {
        message.bitField2 |= 4;
        message.minTimestamp = value;
    }

    public static void clearMinTimestamp(UploadRecord message) {
        message.bitField2 &= ~4;
        message.minTimestamp = DEFAULT_INSTANCE.minTimestamp;
    }

    public final boolean hasMaxTimestamp() {
        return (bitField2 & 8) != 0;
    }

    public final long getMaxTimestamp() {
        return maxTimestamp;
    }

    public static void setMaxTimestamp(UploadRecord message, long value) {
        message.bitField2 |= 8;
        message.maxTimestamp = value;
    }

    public static void clearMaxTimestamp(UploadRecord message) {
        message.bitField2 &= ~8;
        message.maxTimestamp = DEFAULT_INSTANCE.maxTimestamp;
    }

    public final boolean hasFirstOpen() {
        return (bitField2 & 16) != 0;
    }

    public final long getFirstOpen() {
        return firstOpen;
    }

    public static void setFirstOpen(UploadRecord message, long value) {
        message.bitField2 |= 16;
        message.firstOpen = value;
    }

    public static void clearFirstOpen(UploadRecord message) {
        message.bitField2 &= ~16;
        message.firstOpen = DEFAULT_INSTANCE.firstOpen;
    }

    public final boolean hasOsVersion() {
        return (bitField2 & 32) != 0;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    public static void setOsVersion(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField2 |= 32;
        message.osVersion = value;
    }

    public static void clearOsVersion(UploadRecord message) {
        message.bitField2 &= ~32;
        message.osVersion = DEFAULT_INSTANCE.osVersion;
    }

    public final boolean hasDeviceModel() {
        return (bitField2 & 64) != 0;
    }

    public final String getDeviceModel() {
        return deviceModel;
    }

    public static void setDeviceModel(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField2 |= 64;
        message.deviceModel = value;
    }

    public static void clearDeviceModel(UploadRecord message) {
        message.bitField2 &= ~64;
        message.deviceModel = DEFAULT_INSTANCE.deviceModel;
    }

    public final boolean hasAppVersion() {
        return (bitField2 & 128) != 0;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField2 |= 128;
        message.appVersion = value;
    }

    public static void clearAppVersion(UploadRecord message) {
        message.bitField2 &= ~128;
        message.appVersion = DEFAULT_INSTANCE.appVersion;
    }

    public final boolean hasAppVersionCode() {
        return (bitField2 & 256) != 0;
    }

    public final int getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * Sets bit 256 of bitField2. The int is stored without any range check.
     */
    public static void setAppVersionCode(UploadRecord message, int value) {
        message.bitField2 |= 256;
        message.appVersionCode = value;
    }

    public static void clearAppVersionCode(UploadRecord message) {
        message.bitField2 &= ~256;
        message.appVersionCode = DEFAULT_INSTANCE.appVersionCode;
    }

    public final boolean hasGmpAppId() {
        return (bitField2 & 512) != 0;
    }

    public final String getGmpAppId() {
        return gmpAppId;
    }

    public static void setGmpAppId(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField2 |= 512;
        message.gmpAppId = value;
    }

    public static void clearGmpAppId(UploadRecord message) {
        message.bitField2 &= ~512;
        message.gmpAppId = DEFAULT_INSTANCE.gmpAppId;
    }

    public final boolean hasLastOpen() {
        return (bitField2 & 1024) != 0;
    }

    public final long getLastOpen() {
        return lastOpen;
    }

    public static void setLastOpen(UploadRecord message, long value) {
        message.bitField2 |= 1024;
        message.lastOpen = value;
    }

    public static void clearLastOpen(UploadRecord message) {
        message.bitField2 &= ~1024;
        message.lastOpen = DEFAULT_INSTANCE.lastOpen;
    }

    public final boolean hasSdkVersion() {
        return (bitField2 & 2048) != 0;
    }

    public final long getSdkVersion() {
        return sdkVersion;
    }

    public static void setSdkVersion(UploadRecord message, long value) {
        message.bitField2 |= 2048;
        message.sdkVersion = value;
    }

    public static void clearSdkVersion(UploadRecord message) {
        message.bitField2 &= ~2048;
        message.sdkVersion = DEFAULT_INSTANCE.sdkVersion;
    }

    public final boolean hasInstanceVersion() {
        return (bitField2 & 4096) != 0;
    }

    public final long getInstanceVersion() {
        return instanceVersion;
    }

    public static void setInstanceVersion(UploadRecord message, long value) {
        message.bitField2 |= 4096;
        message.instanceVersion = value;
    }

    public static void clearInstanceVersion(UploadRecord message) {
        message.bitField2 &= ~4096;
        message.instanceVersion = DEFAULT_INSTANCE.instanceVersion;
    }

    public final boolean hasAppInfoId() {
        return (bitField2 & 8192) != 0;
    }

    public final long getAppInfoId() {
        return appInfoId;
    }

    public static void setAppInfoId(UploadRecord message, long value) {
        message.bitField2 |= 8192;
        message.appInfoId = value;
    }

    public static void clearAppInfoId(UploadRecord message) {
        message.bitField2 &= ~8192;
        message.appInfoId = DEFAULT_INSTANCE.appInfoId;
    }

    public final boolean hasTrackingId() {
        return (bitField2 & 16384) != 0;
    }

    public final String getTrackingId() {
        return trackingId;
    }

    public static void setTrackingId(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField2 |= 16384;
        message.trackingId = value;
    }

    public static void clearTrackingId(UploadRecord message) {
        message.bitField2 &= ~16384;
        message.trackingId = DEFAULT_INSTANCE.trackingId;
    }

    public final boolean hasSecondaryTrackingId() {
        return (bitField2 & 32768) != 0;
    }

    public final String getSecondaryTrackingId() {
        return secondaryTrackingId;
    }

    public static void setSecondaryTrackingId(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField2 |= 32768;
        message.secondaryTrackingId = value;
    }

    public static void clearSecondaryTrackingId(UploadRecord message) {
        message.bitField2 &= ~32768;
        message.secondaryTrackingId = DEFAULT_INSTANCE.secondaryTrackingId;
    }

    public final boolean hasConsentString() {
        return (bitField2 & 65536) != 0;
    }

    public final String getConsentString() {
        return consentString;
    }

    public static void setConsentString(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField2 |= 65536;
        message.consentString = value;
    }

    public static void clearConsentString(UploadRecord message) {
        message.bitField2 &= ~65536;
        message.consentString = DEFAULT_INSTANCE.consentString;
    }

    public final boolean hasLocaleTag() {
        return (bitField2 & 131072) != 0;
    }

    public final String getLocaleTag() {
        return localeTag;
    }

    public static void setLocaleTag(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField2 |= 131072;
        message.localeTag = value;
    }

    public static void clearLocaleTag(UploadRecord message) {
        message.bitField2 &= ~131072;
        message.localeTag = DEFAULT_INSTANCE.localeTag;
    }

    public final boolean hasAppName() {
        return (bitField2 & 262144) != 0;
    }

    public final String getAppName() {
        return appName;
    }

    public static void setAppName(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField2 |= 262144;
        message.appName = value;
    }

    public static void clearAppName(UploadRecord message) {
        message.bitField2 &= ~262144;
        message.appName = DEFAULT_INSTANCE.appName;
    }

    public final boolean hasTimezoneOffsetMinutes() {
        return (bitField2 & 524288) != 0;
    }

    public final int getTimezoneOffsetMinutes() {
        return timezoneOffsetMinutes;
    }

    public static void setTimezoneOffsetMinutes(UploadRecord message, int value) {
        // Stored as given with bit 524288, so negative offsets are kept.
        message.bitField2 |= 524288;
        message.timezoneOffsetMinutes = value;
    }

    public static void clearTimezoneOffsetMinutes(UploadRecord message) {
        message.bitField2 &= ~524288;
        message.timezoneOffsetMinutes = DEFAULT_INSTANCE.timezoneOffsetMinutes;
    }

    public final boolean hasEventCount() {
        return (bitField2 & 1048576) != 0;
    }

    public final int getEventCount() {
        return eventCount;
    }

    public static void setEventCount(UploadRecord message, int value) {
        // eventCount is a stored number with bit 1048576. It is not derived from getItemsCount, so
        // the two can differ.
        message.bitField2 |= 1048576;
        message.eventCount = value;
    }

    public static void clearEventCount(UploadRecord message) {
        message.bitField2 &= ~1048576;
        message.eventCount = DEFAULT_INSTANCE.eventCount;
    }

    public final boolean hasRuntimeVersion() {
        return (bitField2 & 2097152) != 0;
    }

    public final long getRuntimeVersion() {
        return runtimeVersion;
    }

    public static void setRuntimeVersion(UploadRecord message, long value) {
        message.bitField2 |= 2097152;
        message.runtimeVersion = value;
    }

    public static void clearRuntimeVersion(UploadRecord message) {
        message.bitField2 &= ~2097152;
        message.runtimeVersion = DEFAULT_INSTANCE.runtimeVersion;
    }

    public final boolean hasCollectionFlag() {
        return (bitField2 & 4194304) != 0;
    }

    public final boolean isCollectionFlag() {
        return collectionFlag;
    }

    public static void setCollectionFlag(UploadRecord message, boolean value) {
        // The highest presence bit, 1 << 22, marks collectionFlag as set even when value is false.
        message.bitField2 |= 4194304;
        message.collectionFlag = value;
    }

    public static void clearCollectionFlag(UploadRecord message) {
        message.bitField2 &= ~4194304;
        message.collectionFlag = DEFAULT_INSTANCE.collectionFlag;
    }

    public final List getItemsList() {
        return items;
    }

    public final int getItemsCount() {
        // Reads the size of whatever list the field currently points at, so the count is 0 while
        // that is still the shared EMPTY list.
        return items.size();
    }

    public static void addItems(UploadRecord message, Object value) {
        // Null values are rejected. Elements are stored as Object, and UploadBuilder.getItem and
        // sortItems later cast them to EventRecord.
        Objects.requireNonNull(value);
        if (!message.items.isMutable()) {
            message.items = MessageBase.growArray(message.items);
        }
        message.items.add(value);
    }

    /**
     * Follows the same swap-then-append pattern as applyKeySet, so items are added after any items
     * already present.
     */
    public static void addAllItems(UploadRecord message, Iterable values) {
        if (!message.items.isMutable()) {
            message.items = MessageBase.growArray(message.items);
        }
        AbstractMessage.addAllTo(values, message.items);
    }

    public static void setItems(UploadRecord message, int index, Object value) {
        Objects.requireNonNull(value);
        if (!message.items.isMutable()) {
            message.items = MessageBase.growArray(message.items);
        }
        // set replaces an existing position, so index must be below getItemsCount().
        message.items.set(index, value);
    }

    public static void removeItems(UploadRecord message, int index) {
        if (!message.items.isMutable()) {
            message.items = MessageBase.growArray(message.items);
        }
        message.items.remove(index);
    }

    public static void clearItems(UploadRecord message) {
        // Points the field back at the shared EMPTY list instead of emptying the current list, so
        // a list obtained earlier from getItemsList keeps its contents.
        message.items = ProtoArrayList.EMPTY;
    }

    public final List getAudienceResultsList() {
        return audienceResults;
    }

    public final int getAudienceResultsCount() {
        return audienceResults.size();
    }

    public static void addAudienceResults(UploadRecord message, Object value) {
        Objects.requireNonNull(value);
        if (!message.audienceResults.isMutable()) {
            message.audienceResults = MessageBase.growArray(message.audienceResults);
        }
        message.audienceResults.add(value);
    }

    public static void addAllAudienceResults(UploadRecord message, Iterable values) {
        if (!message.audienceResults.isMutable()) {
            message.audienceResults = MessageBase.growArray(message.audienceResults);
        }
        AbstractMessage.addAllTo(values, message.audienceResults);
    }

    public static void setAudienceResults(UploadRecord message, int index, Object value) {
        Objects.requireNonNull(value);
        if (!message.audienceResults.isMutable()) {
            message.audienceResults = MessageBase.growArray(message.audienceResults);
        }
        message.audienceResults.set(index, value);
    }

    public static void removeAudienceResults(UploadRecord message, int index) {
        if (!message.audienceResults.isMutable()) {
            message.audienceResults = MessageBase.growArray(message.audienceResults);
        }
        message.audienceResults.remove(index);
    }

    public static void clearAudienceResults(UploadRecord message) {
        // Uses the same reassignment as clearItems, so earlier references to the old audience list
        // keep their entries.
        message.audienceResults = ProtoArrayList.EMPTY;
    }

    public final List getExperimentIdsList() {
        return experimentIds;
    }

    public final int getExperimentIdsCount() {
        return experimentIds.size();
    }

    public static void addExperimentIds(UploadRecord message, Object value) {
        Objects.requireNonNull(value);
        if (!message.experimentIds.isMutable()) {
            message.experimentIds = MessageBase.growArray(message.experimentIds);
        }
        message.experimentIds.add(value);
    }

    public static void addAllExperimentIds(UploadRecord message, Iterable values) {
        if (!message.experimentIds.isMutable()) {
            message.experimentIds = MessageBase.growArray(message.experimentIds);
        }
        AbstractMessage.addAllTo(values, message.experimentIds);
    }

    public static void setExperimentIds(UploadRecord message, int index, Object value) {
        Objects.requireNonNull(value);
        if (!message.experimentIds.isMutable()) {
            message.experimentIds = MessageBase.growArray(message.experimentIds);
        }
        message.experimentIds.set(index, value);
    }

    public static void removeExperimentIds(UploadRecord message, int index) {
        if (!message.experimentIds.isMutable()) {
            message.experimentIds = MessageBase.growArray(message.experimentIds);
        }
        message.experimentIds.remove(index);
    }

    public static void clearExperimentIds(UploadRecord message) {
        // Uses the same reassignment to EMPTY as clearItems.
        message.experimentIds = ProtoArrayList.EMPTY;
    }

    public static void setAppId(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        // No bit is set, because appId presence is not tracked, only its value.
        message.appId = value;
    }

    public static void clearAppId(UploadRecord message) {
        // Like setAppId, leaves both masks untouched.
        message.appId = DEFAULT_INSTANCE.appId;
    }

    public final boolean hasTimestamp() {
        // Presence is inferred from the value: a timestamp of 0 reads as absent, and any other
        // value, negative ones included, reads as present.
        return timestamp != 0L;
    }

    public final boolean hasUploadTime() {
        return (bitField & 64) != 0;
    }

    public final long getUploadTime() {
        return uploadTime;
    }

    public final boolean hasDebugUpload() {
        return (bitField & 128) != 0;
    }

    public final boolean isDebugUpload() {
        return debugUpload;
    }

    public final String getAdId() {
        return adId;
    }

    public static void setAdId(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        // Sets bit 512, the same bit clearAdId drops.
        message.bitField |= 512;
        message.adId = value;
    }

    public final boolean hasLimitAdTracking() {
        return (bitField & 1024) != 0;
    }

    public final boolean isLimitAdTracking() {
        return limitAdTracking;
    }

    public static void setLimitAdTracking(UploadRecord message, boolean value) {
        // Sets bit 1024, which clearAdTrackingFlag drops while also resetting the value to false.
        message.bitField |= 1024;
        message.limitAdTracking = value;
    }

    public final String getAppInstanceId() {
        return appInstanceId;
    }

    public static void setAppInstanceId(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        message.bitField |= 2048;
        message.appInstanceId = value;
    }

    public final boolean hasDigest() {
        return (bitField & 8192) != 0;
    }

    public final long getDigest() {
        return digest;
    }

    public final String getPlatform() {
        return platform;
    }

    public static void setPlatform(UploadRecord message, String value) {
        Objects.requireNonNull(value);
        // Sets bit 32768, the bit clearPlatformFields drops. UploadBuilder.setDefaultPlatform
        // passes the default instance's platform here.
        message.bitField |= 32768;
        message.platform = value;
    }

    public final boolean hasRotatingId() {
        return (bitField & 262144) != 0;
    }

    public final String getRotatingId() {
        return rotatingId;
    }

    public final int getUserPropertiesCount() {
        // Size of the live userProperties list, which is 0 before the first addProperty.
        return userProperties.size();
    }

    // Another name its callers use for keySet (the app's configured keys).
    public final List getTags() {
        // Returns the live keySet field, which stays the shared EMPTY list until applyKeySet first
        // writes to it.
        return keySet;
    }
}
