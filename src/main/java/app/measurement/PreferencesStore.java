/*
 * Holds the component's SharedPreferences file and the typed preference wrappers bound to it;
 * several fields are second names for the same wrapper objects. isEnabled() is true, so the base
 * initialize() skips this component and init() must be used. onInit() opens the file, records the
 * first-run marker and builds monitoringSample. Methods that touch the file directly go through
 * getPreferences(), which rejects calls made before init().
 */
package app.measurement;

import android.content.SharedPreferences;
import android.util.Pair;

import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

import app.service.remote.Checks;
import app.util.XorStrings;

public final class PreferencesStore extends LazyInitializer {
    public SharedPreferences preferences;
    public String lastString;
    public long storedLong;
    public boolean firstRun;
    public SessionReset monitoringSample;
    public boolean storedFlag;
    public final LongPreference minimumGap;
    public final BooleanPreference analyticsEnabled;
    public final LongPreference maxAge;
    public final LongPreference sessionTimeout;
    public final LongPreference lastAttemptTime;
    public final PreferenceString storedName;
    public final BooleanPreference deferred;
    public final BooleanPreference adsEnabled;
    public final BooleanPreference dataCollectionEnabled;
    public final LongPreference lastSeen;
    public final PreferenceString storedId;
    public final PreferenceString clientId;
    public final PreferenceString secondaryId;
    public final LongPreference sampleRate;
    public final BundleStore consentStore;
    // Another name its callers use for secondaryId (the deferred deep link).
    public final PreferenceString deepLinkUrl;
    // Another name its callers use for sampleRate (when the deep link was stored).
    public final LongPreference deepLinkTime;
    // Another name its callers use for deferred.
    public final BooleanPreference delayedFlag;
    // Another name its callers use for storedId (the app instance id).
    public final PreferenceString settingStore;

    public static final Pair EMPTY_PAIR = new Pair<>("", 0L);

    public PreferencesStore(MeasurementSystem measurementSystem) {
        super(measurementSystem);
        // The default gap is 1800000 ms, thirty minutes; the other longs read 0 until written.
        this.minimumGap = new LongPreference(this, XorStrings.decodeXor("", ""), 1800000L);
        this.analyticsEnabled = new BooleanPreference(this, XorStrings.decodeXor("", ""), true);
        this.maxAge = new LongPreference(this, XorStrings.decodeXor("", ""), 0L);
        this.sessionTimeout = new LongPreference(this, XorStrings.decodeXor("", ""), 0L);
        this.storedName = new PreferenceString(this, XorStrings.decodeXor("", ""));
        this.deferred = new BooleanPreference(this, XorStrings.decodeXor("", ""), false);
        this.lastAttemptTime = new LongPreference(this, XorStrings.decodeXor("", ""), 0L);
        Checks.checkNotEmpty(XorStrings.decodeXor("", ""));
        this.storedId = new PreferenceString(this, XorStrings.decodeXor("", ""));
        this.adsEnabled = new BooleanPreference(this, XorStrings.decodeXor("", ""), false);
        this.dataCollectionEnabled = new BooleanPreference(this, XorStrings.decodeXor("", ""), false);
        this.lastSeen = new LongPreference(this, XorStrings.decodeXor("", ""), 0L);
        this.clientId = new PreferenceString(this, XorStrings.decodeXor("", ""));
        this.secondaryId = new PreferenceString(this, XorStrings.decodeXor("", ""));
        this.sampleRate = new LongPreference(this, XorStrings.decodeXor("", ""), 0L);
        // Aliases are assigned after their targets, so each pair shares one wrapper object and a
        // write through either name is the same write.
        this.deepLinkUrl = this.secondaryId;
        this.deepLinkTime = this.sampleRate;
        this.delayedFlag = this.deferred;
        this.settingStore = this.storedId;
        XorStrings.decodeXor("", "");
        this.consentStore = new BundleStore(this);
    }

    @Override // app.measurement.LazyInitializer
    public final boolean isEnabled() {
        return true;
    }

    @Override // app.measurement.LazyInitializer
    @EnsuresNonNull.List({@EnsuresNonNull("this.preferences"), @EnsuresNonNull("this.monitoringSample")})
    public final void onInit() {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
        SharedPreferences sharedPreferences = this.owner.context.getSharedPreferences(XorStrings.decodeXor("", ""), 0);
        this.preferences = sharedPreferences;
        // firstRun holds the marker as stored before this run; when it was false it is written as
        // true, so later runs read true.
        boolean flag = sharedPreferences.getBoolean(XorStrings.decodeXor("", ""), false);
        this.firstRun = flag;
        if (!flag) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putBoolean(XorStrings.decodeXor("", ""), true);
            editor.apply();
        }
        Objects.requireNonNull(this.owner);
        // A negative configured value is clamped to 0 before it reaches SessionReset: -5 becomes
        // 0, while 86400000 stays as is.
        long longValue = ((Long) CacheSpecs.dailySpec.resolve(null)).longValue();
        long max = Math.max(0L, longValue);
        XorStrings.decodeXor("", "");
        this.monitoringSample = new SessionReset(this, max);
    }

    public final void setAnalyticsEnabled(boolean enabled) {
        stop();
        this.owner.getLogger().verbose.log(XorStrings.decodeXor("", ""), Boolean.valueOf(enabled));
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean(XorStrings.decodeXor("", ""), enabled);
        // apply() updates the in-memory map at once and writes to disk asynchronously, so a later
        // read in this process already sees the new value.
        edit.apply();
    }

    public final SharedPreferences getPreferences() {
        stop();
        // Throws IllegalStateException before init(), since preferences is only assigned in
        // onInit().
        checkInitialized();
        Checks.checkNotNull(this.preferences);
        return this.preferences;
    }

    public final ConsentSettings getStoredSource() {
        stop();
        String string = getPreferences().getString(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
        return ConsentSettings.fromString(string);
    }

    /**
     * Tri-state: null when the key was never written or was removed, otherwise the stored boolean.
     */
    public final Boolean getStoredOptOut() {
        stop();
        if (getPreferences().contains(XorStrings.decodeXor("", ""))) {
            return Boolean.valueOf(getPreferences().getBoolean(XorStrings.decodeXor("", ""), true));
        }
        return null;
    }

    public final void setStoredOptOut(Boolean enabled) {
        stop();
        SharedPreferences.Editor edit = getPreferences().edit();
        // Passing null deletes the key instead of storing false, so getStoredOptOut() returns null
        // afterwards.
        if (enabled != null) {
            edit.putBoolean(XorStrings.decodeXor("", ""), enabled.booleanValue());
        } else {
            edit.remove(XorStrings.decodeXor("", ""));
        }
        edit.apply();
    }

    public final boolean isSessionExpired(long time) {
        // Example: with time 2000000, minimumGap 1800000 and maxAge 100000, 200000 > 100000 gives
        // true; equality gives false.
        return time - this.minimumGap.get() > this.maxAge.get();
    }

    public final boolean isInSample(int value) {
        // When the key is absent, the stored limit defaults to 100.
        return ConsentSettings.isAtMost(value, getPreferences().getInt(XorStrings.decodeXor("", ""), 100));
    }

    // Another name its callers use for getStoredSource().
    public final ConsentSettings getPolicy() {
        return getStoredSource();
    }
}
