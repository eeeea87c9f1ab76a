package app.measurement;

import app.util.XorStrings;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Objects;

import app.analytics.AppInfo;
import app.analytics.EventLoggerHolder2;

/**
 * Picks the upload destination for an app. By default it uses buildUrl. When a config check passes
 * and the app's stored record is visible, it uses a URL from the cached response instead,
 * attaching one extra entry in a map when the response has one.
 */
public final class UrlResolver extends ServiceComponent {
    public final UploadDestination resolveUrl(String appName) {
        EventLoggerHolder2.ensureLoaded();
        MetaDataFlags config = this.service.getFeatures();
        // If the config check fails, the database is not read and the default URL is used.
        if (!config.checkValueMatches(null, Constants.primeSpecM)) {
            return new UploadDestination(buildUrl(appName));
        }
        UploadDestination result = null;
        this.service.getLog().debugLog.logMessage(XorStrings.decodeXor("",
                ""));
        SqliteStore database = measurement.database;
        AppMeasurement.requireInitialized(database);
        AppRecord record = database.loadEntry(appName);
        // An app with no stored record gets the default URL.
        if (record == null) {
            return new UploadDestination(buildUrl(appName));
        }
        // Only visible records are checked for a cached response; other records fall through to
        // the default URL.
        if (record.getVisible()) {
            this.service.getLog().debugLog.logMessage(XorStrings.decodeXor("",
                    ""));
            ResponseCache prefs = measurement.appContext;
            AppMeasurement.requireInitialized(prefs);
            AppInfo appInfo = prefs.getResponse(record.getPackageName());
            if (appInfo != null) {
                String url = appInfo.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    String extra = appInfo.getExtra();
                    LogEntryHelper logger = this.service.getLog().debugLog;
                    String p1;
                    String p2;
                    // Only the log label differs between these branches; the choice of destination
                    // is made below.
                    if (true != TextUtils.isEmpty(extra)) {
                        p1 = "";
                        p2 = "";
                    } else {
                        p1 = "";
                        p2 = "";
                    }
                    String key = XorStrings.decodeXor(p1, p2);
                    logger.logWithTwoValues(XorStrings.decodeXor("",
                            ""), url, key);
                    // An empty extra gives a destination with only the URL, and a non-empty one
                    // adds it as the single map entry.
                    if (TextUtils.isEmpty(extra)) {
                        Objects.requireNonNull(this.service);
                        result = new UploadDestination(url);
                    } else {
                        HashMap map = new HashMap();
                        map.put(XorStrings.decodeXor("",
                                ""), extra);
                        result = new UploadDestination(url, map);
                    }
                }
            }
        }
        // result stays null when the cached response or its URL is missing, which falls back to
        // the default.
        if (result != null) {
            return result;
        }
        return new UploadDestination(buildUrl(appName));
    }

    /**
     * Builds the URL from the route spec. If the cache holds a non-empty value for the app, that
     * value is put in front of the spec's authority. For a value V, a fixed separator S and an
     * authority A, the authority becomes V + S + A while the rest of the URI stays the same.
     */
    public final String buildUrl(String appName) {
        ResponseCache prefs = measurement.appContext;
        AppMeasurement.requireInitialized(prefs);
        prefs.checkThread();
        // The app's entry is loaded from disk before versions is read.
        prefs.loadFromDisk(appName);
        String url = (String) prefs.versions.get(appName);
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse((String) Constants.routeSpec.resolve(null));
            Uri.Builder builder = uri.buildUpon();
            String authority = uri.getAuthority();
            builder.authority(new StringBuilder(url).append(XorStrings.decodeXor("",
                    "")).append(authority).toString());
            return builder.build().toString();
        }
        // With no cached value, the route spec's URL is returned unchanged.
        return (String) Constants.routeSpec.resolve(null);
    }

    public UrlResolver(AppMeasurement app) {
        super(app);
    }
}
