/*
 * Answers the engine's configuration questions from two sources. One is the app's manifest
 * meta-data bundle, read through the package manager. The other is per-app attribute strings from
 * the logger source, each passed through a LazyValue spec's resolve. Manifest switches all go
 * through readMetaData and readBoolean and differ only in what an absent key means: isSet and
 * isOptedIn treat it as false, while isFeatureEnabled, isDefaultTrue and isAdIdEnabled treat it as
 * true. Numeric and boolean flags parse the app's string and fall back to resolve(null) when the
 * app id is null, or the string is empty or cannot be parsed.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

import app.analytics.ViewUtils;
import app.compat.PackageInfoProvider;
import app.service.remote.Checks;

public final class MetaDataFlags extends ComponentBase {
    /**
     * Manifest value that isEnabled reads once; it stays null until the first call.
     */
    public Boolean enabledCache;
    public Boolean flagCache;
    /**
     * Per-app attribute source for every string lookup in this class. It starts as
     * ViewUtils.defaultInstance and can be replaced.
     */
    public CacheSource logger = ViewUtils.defaultInstance;

    /**
     * Calls a static two-String method found by reflection and returns its String result. Each of
     * the four reflective failures is logged and yields "". A null result does not fall back to
     * "": checkNotNull rejects it.
     */
    public final String reflectLookup(String str, String str2) {
        try {
            String result = (String) Class.forName(XorStrings.decodeXor("", "")).getMethod(XorStrings.decodeXor("", ""), String.class, String.class).invoke(null, str, str2);
            Checks.checkNotNull(result);
            return result;
        } catch (ClassNotFoundException e) {
            owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            return "";
        } catch (NoSuchMethodException e) {
            owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            return "";
        } catch (IllegalAccessException e) {
            owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            return "";
        } catch (InvocationTargetException e) {
            owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            return "";
        }
    }

    /**
     * Clamps the flag value into 500..2000. A resolved 3000 gives 2000, 120 gives 500 and 800
     * stays 800.
     */
    public final int getMaxSize(String str) {
        return Math.max(Math.min(readInt(str, Constants.historySpec), 2000), 500);
    }

    /**
     * Same clamp into 25..100: 10 gives 25 and 250 gives 100.
     */
    public final int getRetryLimit(String str) {
        return Math.max(Math.min(readInt(str, Constants.auditSpec), 100), 25);
    }

    /**
     * Looks up the app's string under the flag's name and passes the parsed int to resolve, which
     * returns the flag's value for it. A null app id, a missing or empty string, or a
     * NumberFormatException (for example on "12a") all end in resolve(null).
     */
    public final int readInt(String str, LazyValue flag) {
        if (str != null) {
            String str2 = this.logger.getAttribute(str, flag.name);
            if (!TextUtils.isEmpty(str2)) {
                try {
                    return ((Integer) flag.resolve(Integer.valueOf(Integer.parseInt(str2)))).intValue();
                } catch (NumberFormatException e) {
                }
            }
        }
        // Falls back to the flag's default value
        return ((Integer) flag.resolve(null)).intValue();
    }

    /**
     * Long form of readInt: same lookup and same fallback, but with Long.parseLong. So
     * "9999999999" resolves here, whereas in readInt it would overflow int and fall back.
     */
    public final long getLong(String str, LazyValue flag) {
        if (str != null) {
            String str2 = this.logger.getAttribute(str, flag.name);
            if (!TextUtils.isEmpty(str2)) {
                try {
                    return ((Long) flag.resolve(Long.valueOf(Long.parseLong(str2)))).longValue();
                } catch (NumberFormatException e) {
                }
            }
        }
        // Falls back to the flag's default value
        return ((Long) flag.resolve(null)).longValue();
    }

    /**
     * Flag 128 is PackageManager.GET_META_DATA; without it ApplicationInfo.metaData is not filled
     * in. A null package manager, a null ApplicationInfo or an unknown own package is logged and
     * gives null.
     */
    public final Bundle readMetaData() {
        try {
            if (owner.context.getPackageManager() == null) {
                owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
                return null;
            }
            ApplicationInfo applicationInfo = PackageInfoProvider.forContext(owner.context).getApplicationInfo(owner.context.getPackageName(), 128);
            if (applicationInfo != null) {
                return applicationInfo.metaData;
            }
            owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            return null;
        }
    }

    /**
     * Three outcomes: null when the bundle is missing (logged) or lacks the key, otherwise the
     * Bundle's boolean. Each caller decides what null means. The key must be non-empty.
     */
    public final Boolean readBoolean(String str) {
        Checks.checkNotEmpty(str);
        Bundle readMetaData = readMetaData();
        if (readMetaData == null) {
            owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            return null;
        } else if (!readMetaData.containsKey(str)) {
            return null;
        } else {
            return Boolean.valueOf(readMetaData.getBoolean(str));
        }
    }

    /**
     * When the app has a non-empty string under the flag's name, resolve gets whether that string
     * equals one fixed text, so any other text counts as false. Without an app id or a string,
     * resolve(null) supplies the value.
     */
    public final boolean checkValueMatches(String str, LazyValue flag) {
        Object resolved;
        String str2;
        if (str != null && !TextUtils.isEmpty(str2 = this.logger.getAttribute(str, flag.name))) {
            resolved = flag.resolve(Boolean.valueOf(XorStrings.decodeXor("", "").equals(str2)));
        } else {
            resolved = flag.resolve(null);
        }
        return ((Boolean) resolved).booleanValue();
    }

    /**
     * The manifest value is read once and cached, with absent counting as false. The result is
     * true whenever the owner is not in debug mode; only in debug mode does the manifest value
     * decide.
     */
    public final boolean isEnabled() {
        if (this.enabledCache == null) {
            this.enabledCache = readBoolean(XorStrings.decodeXor("", ""));
            if (this.enabledCache == null) {
                this.enabledCache = Boolean.valueOf(false);
            }
        }
        return this.enabledCache.booleanValue() || !this.owner.debugMode;
    }

    /**
     * True only when the manifest sets this key to true; an absent key gives false.
     */
    public final boolean isOptedIn() {
        Objects.requireNonNull(this.owner);
        Boolean readBoolean = readBoolean(XorStrings.decodeXor("", ""));
        return readBoolean != null && readBoolean.booleanValue();
    }

    public MetaDataFlags(MeasurementSystem appContext2) {
        super(appContext2);
    }

    /**
     * Static, so no per-app override applies: this is the spec's own resolve(null) result.
     */
    public static final long getDefaultTimeout() {
        return ((Long) Constants.hourlySpec.resolve(null)).longValue();
    }

    /**
     * Also static. deleteExpired binds this value as the interval argument of its delete.
     */
    public static final long getDefaultInterval() {
        return ((Long) Constants.fourWeekSpec.resolve(null)).longValue();
    }

    /**
     * 100 when the utils report a version above the given threshold, otherwise 25.
     */
    public final int getThreadLimit() {
        return this.owner.getUtils().isAboveVersionThreshold(201500000, true) ? 100 : 25;
    }

    /**
     * The upper bound is applied first, then the lower. So when i is greater than i2 the result is
     * always i.
     */
    public final int readClamped(String str, LazyValue flag, int i, int i2) {
        return Math.max(Math.min(readInt(str, flag), i2), i);
    }

    /**
     * True only when the app's string under a fixed attribute name equals a fixed text. A missing
     * string never matches, because equals(null) is false.
     */
    public final boolean isConfiguredAs(String str) {
        return XorStrings.decodeXor("", "").equals(this.logger.getAttribute(str, XorStrings.decodeXor("", "")));
    }

    /**
     * A fixed value; the only check is that the owner is non-null.
     */
    public final long getVersionCode() {
        Objects.requireNonNull(this.owner);
        return 76003L;
    }

    /**
     * An absent key counts as true; only an explicit false turns this off.
     */
    public final boolean isFeatureEnabled() {
        Boolean readBoolean = readBoolean(XorStrings.decodeXor("", ""));
        return readBoolean == null || readBoolean.booleanValue();
    }

    /**
     * Same rule as isFeatureEnabled, under another key: absent means true.
     */
    public final boolean isDefaultTrue() {
        Boolean readBoolean = readBoolean(XorStrings.decodeXor("", ""));
        return readBoolean == null || readBoolean.booleanValue();
    }

    public final boolean isConfiguredWith(String str) {
        return XorStrings.decodeXor("", "").equals(this.logger.getAttribute(str, XorStrings.decodeXor("", "")));
    }

    /** Whether the deferred deep link may be looked up by the advertising id (a manifest flag, on unless set off). */
    public final boolean isAdIdEnabled() {
        Boolean readBoolean = readBoolean(XorStrings.decodeXor("", ""));
        return readBoolean == null || readBoolean.booleanValue();
    }

    // Manifest switches that the hub's jobs read; like the others, each under its own meta-data key.
    public final boolean isAnalyticsEnabled() {
        return isSet(XorStrings.decodeXor("", ""));
    }

    public final boolean isEarlyCancelEnabled() {
        return isSet(XorStrings.decodeXor("", ""));
    }

    public final boolean isChecksDisabled() {
        return isSet(XorStrings.decodeXor("", ""));
    }

    /**
     * Reports only whether the key is present at all, whatever its value.
     */
    public final boolean isDefaultOverridden() {
        return readBoolean(XorStrings.decodeXor("", "")) != null;
    }

    public final boolean getDefaultFlag() {
        return isSet(XorStrings.decodeXor("", ""));
    }

    /**
     * True only when the key is present and true; absent and false both give false.
     */
    public final boolean isSet(String key) {
        Boolean value = readBoolean(key);
        return value != null && value.booleanValue();
    }

    /** Whether the app's own measurement service is switched off in its manifest (then only the services app's serves it). */
    public final boolean isLocalServiceDisabled() {
        return isSet(XorStrings.decodeXor("", ""));
    }

    // Another name its callers use for checkValueMatches(String, LazyValue).
    public final boolean isEnabled(String str, LazyValue flag) {
        return checkValueMatches(str, flag);
    }

    // Another name its callers use for checkValueMatches(String, LazyValue).
    public final boolean getBoolean(String str, LazyValue flag) {
        return checkValueMatches(str, flag);
    }

    // Another name its callers use for readInt(String, LazyValue).
    public final int getInt(String str, LazyValue flag) {
        return readInt(str, flag);
    }

    // Another name its callers use for readInt(String, LazyValue).
    public final int getLimit(String str, LazyValue flag) {
        return readInt(str, flag);
    }

    // Another name its callers use for readClamped(String, LazyValue, int, int).
    public final int getIntBounded(String str, LazyValue flag, int min, int max) {
        return readClamped(str, flag, min, max);
    }

    // Another name its callers use for getLong(String, LazyValue).
    public final long readLong(String str, LazyValue flag) {
        return getLong(str, flag);
    }

    /** The app's default event parameters, from the per-app store behind the flags. */
    public final Bundle getDefaultEventParams(String appId) {
        return this.logger.getDefaultEventParams(appId);
    }

    // Another name its callers use for isConfiguredWith(String).
    public final boolean isOptedIn(String str) {
        return isConfiguredWith(str);
    }

    // Another name its callers use for getMaxSize(String).
    public final int getMaxEventNames(String str) {
        return getMaxSize(str);
    }

    // Another name its callers use for getVersionCode().
    public final long refresh() {
        return getVersionCode();
    }
}
