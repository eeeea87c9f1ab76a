/*
 * Holds one message record of three strings, a platform number and an opted-in flag, with one
 * shared default instance registered with MessageBase when the class loads. The presence of each
 * field is tracked by a bit in bitField. dynamicMethod answers MessageBase's numbered requests for
 * schema info, new instances, a builder and the default instance.
 */
package app.analytics;

import app.util.XorStrings;
import enums.ExpiryPolicyNone;

public final class EventRecord2 extends MessageBase implements MessageSchema, y1.e2_2 {
    private static final EventRecord2 defaultInstance;
    /**
     * Presence bits: 1 app name, 2 app version, 4 build ID, 8 platform type, 16 opted-in flag.
     */
    private int bitField;
    private int platformType;
    private boolean optedIn;

    /**
     * The string fields start as empty strings, so their getters do not return null on a fresh
     * instance.
     */
    private String appName = "";

    private String appVersion = "";

    private String buildId = "";

    static {
        EventRecord2 eventRecord2 = new EventRecord2();
        defaultInstance = eventRecord2;
        MessageBase.registerDefaultInstance(EventRecord2.class, eventRecord2);
    }

    public static EventRecord2 getDefaultInstance() {
        return defaultInstance;
    }

    public static EventRecord2 newDefaultInstance2() {
        // Returns the same shared instance as getDefaultInstance, not a new object.
        return defaultInstance;
    }

    public final String getAppName() {
        return appName;
    }

    @Override // app.analytics.MessageBase
    public final Object dynamicMethod(int methodId, Object firstArg, Object secondArg) {
        // Dispatch on methodId - 1: id 1 gives byte 1, id 3 the schema info, id 4 a new instance,
        // id 5 a TypedBuilder and id 6 the default; id 2 and any other id fall through to null.
        int index = methodId - 1;
        if (index != 0) {
            if (index == 2) {
                Object[] objects = {XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), PlatformTypeVerifier.INSTANCE,
                        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")};
                String info = XorStrings.decodeXor("", "");
                return new RawMessageInfo(defaultInstance, info, objects);
            }
            if (index == 3) {
                return new EventRecord2();
            }
            if (index != 4) {
                if (index != 5) {
                    return null;
                }
                return defaultInstance;
            }
            return new TypedBuilder(0);
        }
        return (byte) 1;
    }

    public final boolean hasAppName() {
        return (this.bitField & 1) != 0;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final boolean hasAppVersion() {
        return (this.bitField & 2) != 0;
    }

    public final String getBuildId() {
        return buildId;
    }

    public final boolean hasBuildId() {
        return (this.bitField & 4) != 0;
    }

    public final boolean isOptedIn() {
        return optedIn;
    }

    public final boolean hasOptOut() {
        return (this.bitField & 16) != 0;
    }

    public final int getPlatformType() {
        // When ExpiryPolicyNone.fromNumber yields 0 for the stored number, 1 is returned instead,
        // so this getter does not return 0.
        int number = ExpiryPolicyNone.fromNumber(this.platformType);
        if (number == 0) {
            return 1;
        }
        return number;
    }

    public final boolean hasPlatformType() {
        return (this.bitField & 8) != 0;
    }
}
