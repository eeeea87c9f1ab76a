/*
 * Holds one app's stored metadata as a message: scalar fields with presence bits, and six repeated
 * lists that start as ProtoArrayList.EMPTY. dynamicMethod answers numbered requests: 1 returns the
 * byte 1, 3 the field info, 4 a new message, 5 a new builder and 6 the default instance. The
 * static helpers edit a message in place, replacing a repeated list with a growable one before its
 * first write.
 */
package app.analytics;

import java.util.List;
import java.util.Objects;

public final class AppInfo extends MessageBase implements MessageSchema, y1.p2_2 {
    private static final AppInfo DEFAULT_INSTANCE = new AppInfo();
    /**
     * Presence bits: 1 for the app info id, 2 for the session id and 4 for the timestamp; the
     * other scalars have no has-method.
     */
    private int bitField;
    private long appInfoId;
    private String sessionId = "";
    private long timestamp;
    private long version;
    private String url = "";
    private String extra = "";
    private boolean enabled;
    private MutableList config = ProtoArrayList.EMPTY;
    private MutableList entries = ProtoArrayList.EMPTY;
    private MutableList properties = ProtoArrayList.EMPTY;
    private MutableList sessions = ProtoArrayList.EMPTY;
    private MutableList versions = ProtoArrayList.EMPTY;
    private MutableList settings = ProtoArrayList.EMPTY;

    static {
        MessageBase.registerDefaultInstance(AppInfo.class, DEFAULT_INSTANCE);
    }

    public static AppInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AppInfoBuilder newBuilder() {
        return (AppInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Requests are numbered from 1, so case 0 handles request 1; request 2 and any unknown
        // number return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The field layout of this message is not in the tree.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new AppInfo();
            case 4:
                return new AppInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final boolean hasAppInfoId() {
        return (bitField & 1) != 0;
    }

    public final long getAppInfoId() {
        return appInfoId;
    }

    public final boolean hasSessionId() {
        return (bitField & 2) != 0;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final boolean hasTimestamp() {
        return (bitField & 4) != 0;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final long getVersion() {
        return version;
    }

    public final String getUrl() {
        return url;
    }

    public final String getExtra() {
        return extra;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final List getConfigList() {
        return config;
    }

    public final List getEntriesList() {
        return entries;
    }

    public final List getPropertiesList() {
        return properties;
    }

    public final List getSessionsList() {
        return sessions;
    }

    public final List getVersionsList() {
        return versions;
    }

    public final int getSettingsCount() {
        return settings.size();
    }

    public final SettingsMessage getSettings(int index) {
        return (SettingsMessage) settings.get(index);
    }

    public static void setSettingAt(AppInfo message, int index, SettingsMessage value) {
        Objects.requireNonNull(value);
        // While the list does not report itself mutable, growArray replaces it before the write;
        // set still needs an index that names an existing element, or the list throws.
        if (!message.settings.isMutable()) {
            message.settings = MessageBase.growArray(message.settings);
        }
        message.settings.set(index, value);
    }

    // Another name its callers use for getVersionsList().
    public final List getVersions() {
        return getVersionsList();
    }

    /** Drops the audience sessions, which the config cache keeps in their own tables. */
    public static void finish(AppInfo message) {
        // Only the sessions list is reset to the empty list; the other fields and lists keep their
        // values.
        message.sessions = ProtoArrayList.EMPTY;
    }
}
