/*
 * Looks up the advertising ID and the limit-ad-tracking flag through Google Play services'
 * AdvertisingIdClient. Results are cached per app id in adIdCache, each entry carrying an expiry
 * in elapsed-realtime milliseconds. getAdvertisingIdIfConsented gates the lookup on ad-storage
 * consent, and hashAdvertisingId feeds the id into a message digest. The last two methods are
 * alternate names that forward to those two.
 */
package app.measurement;

import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Pair;

import app.time.LoaderLocale;
import app.util.XorStrings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class AdvertisingIdTracker extends InitializedComponent {
    public final Map adIdCache = new HashMap();
    public final LongPreference adIdLimiter = new LongPreference(this.owner.getEventStore(), XorStrings.decodeXor("", ""), 0);
    public final LongPreference appIdLimiter = new LongPreference(this.owner.getEventStore(), XorStrings.decodeXor("", ""), 0);
    public final LongPreference sessionLimiter = new LongPreference(this.owner.getEventStore(), XorStrings.decodeXor("", ""), 0);
    public final LongPreference crashLimiter = new LongPreference(this.owner.getEventStore(), XorStrings.decodeXor("", ""), 0);
    public final LongPreference errorLimiter = new LongPreference(this.owner.getEventStore(), XorStrings.decodeXor("", ""), 0);

    public AdvertisingIdTracker(AppMeasurement appMeasurement) {
        super(appMeasurement);
    }

    @Deprecated
    public final Pair getAdvertisingId(String appId) {
        stop();
        Objects.requireNonNull((LoaderLocale) this.owner.clock);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        EventFlag cached = (EventFlag) this.adIdCache.get(appId);
        if (cached == null || elapsedRealtime >= cached.timestamp) {
            long currentTimeMillis = elapsedRealtime + this.owner.configStore.readLong(appId, Constants.defaultSpec);
            EventFlag fresh = null;
            try {
                // A positive grace period moves the lookup into the inner try, so a
                // NameNotFoundException can fall back to a stale entry. With zero or less, the
                // lookup runs here and any failure reaches the outer catch.
                long gracePeriod = this.owner.configStore.readLong(appId, Constants.shortLivedSpec);
                AdvertisingIdClient.Info advertisingIdInfo = gracePeriod <= 0 ? AdvertisingIdClient.getAdvertisingIdInfo(this.owner.context) : null;
                try {
                    // keeps the checked catch below legal
                    if (false) {
                        throw (PackageManager.NameNotFoundException) null;
                    }
                    if (gracePeriod > 0) {
                        advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.owner.context);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A stale entry is still served up to its expiry plus the grace period, for
                    // example expiry 31000 plus grace 5000 allows it until 36000. This path leaves
                    // the cache as it was.
                    if (!(cached == null || elapsedRealtime >= cached.timestamp + gracePeriod)) {
                        return new Pair(cached.name, Boolean.valueOf(cached.enabled));
                    }
                }
                // Nothing is cached on this path, so the next call asks the service again.
                if (advertisingIdInfo == null) {
                    return new Pair(XorStrings.decodeXor("", ""), false);
                }
                String id = advertisingIdInfo.getId();
                fresh = id != null ? new EventFlag(id, advertisingIdInfo.isLimitAdTrackingEnabled(), currentTimeMillis) : new EventFlag("", advertisingIdInfo.isLimitAdTrackingEnabled(), currentTimeMillis);
            } catch (Exception e2) {
                this.owner.getLogger().debugLogger.logWithValue(XorStrings.decodeXor("", ""), e2);
                fresh = new EventFlag("", false, currentTimeMillis);
            }
            this.adIdCache.put(appId, fresh);
            return new Pair(fresh.name, Boolean.valueOf(fresh.enabled));
        }
        return new Pair(cached.name, Boolean.valueOf(cached.enabled));
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public final Pair getAdvertisingIdIfConsented(String appId, ConsentSettings consent) {
        // Without ad-storage consent, returns an empty id and false without touching the cache or
        // the service.
        if (consent.isGranted(ConsentType.AD_STORAGE)) {
            return getAdvertisingId(appId);
        }
        return new Pair("", false);
    }

    @Deprecated
    public final String hashAdvertisingId(String appId, boolean useAdId) {
        stop();
        String source = useAdId ? (String) getAdvertisingId(appId).first : XorStrings.decodeXor("", "");
        MessageDigest digest = MeasurementUtils.getDigest();
        if (digest == null) {
            return null;
        }
        // Signum 1 reads the digest bytes as a non-negative number, so a first byte with its high
        // bit set gives no minus sign.
        return String.format(Locale.US, XorStrings.decodeXor("", ""), new BigInteger(1, digest.digest(source.getBytes())));
    }

    // Another name its callers use for getAdvertisingIdIfConsented(String, ConsentSettings).
    public final Pair getAdvertisingId(String appId, ConsentSettings consent) {
        return getAdvertisingIdIfConsented(appId, consent);
    }

    // Another name its callers use for hashAdvertisingId(String, boolean).
    public final String getAdvertisingIdHash(String appId, boolean useAdId) {
        return hashAdvertisingId(appId, useAdId);
    }
}
