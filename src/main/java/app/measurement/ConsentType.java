package app.measurement;

import app.util.XorStrings;

/** A kind of storage the user consents to or not; ConsentSettings holds one setting for each. */
public enum ConsentType {
    AD_STORAGE(XorStrings.decodeXor("", "")),
    ANALYTICS_STORAGE(XorStrings.decodeXor("", ""));

    /** The types a serialized consent string holds, one character each, in this order. */
    public static final ConsentType[] PRIMARY_TYPES = {AD_STORAGE, ANALYTICS_STORAGE};

    /** The bundle key the setting is read from. */
    public final String key;

    ConsentType(String key) {
        this.key = key;
    }
}
