/*
 * Builds user-facing error titles and messages for numeric status codes. Some codes map to strings
 * in the app's own resources, filled in with the label from getAppName. Others are looked up by
 * resource name in the package named by PlayServicesUtil.playServicesPackageName through
 * getStringByName, which caches hits per locale. getFormattedMessage joins the two paths and falls
 * back to the local unknown-issue text when a name lookup fails.
 */
package app.service.remote;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.magic.relaxmind.amazing.R;

import java.util.Locale;

import javax.annotation.concurrent.GuardedBy;

import app.availability.PlayServicesUtil;
import app.availability.ServiceConstants;
import androidx.collection.ArrayMap;
import app.compat.PackageManagerAccess;
import app.compat.PackageInfoProvider;
import app.device.FeatureChecks;
import app.locale.LocaleListWrapper;
import app.locale.LocaleSet;
import app.util.XorStrings;

public final class ErrorMessages {
    /**
     * Maps resource names to strings fetched from the other package. getStringByName reads and
     * writes it while holding this map's monitor, and clears it when the first configured locale
     * changes.
     */
    @GuardedBy("sCache")
    public static final ArrayMap<String, String> stringCache = new ArrayMap<>();
    /**
     * Locale the cache contents belong to. It is null until the first lookup, so the first call
     * always clears the empty cache and records the locale.
     */
    @GuardedBy("sCache")
    public static Locale currentLocale;

    /**
     * Returns the app's label from the package manager. On NameNotFoundException or
     * NullPointerException it falls back to ApplicationInfo.name, and to the package name when
     * that is null or empty.
     */
    public static String getAppName(Context context) {
        String packageName = context.getPackageName();

        try {
            PackageManagerAccess provider = PackageInfoProvider.forContext(context);
            ApplicationInfo info = provider.context.getPackageManager().getApplicationInfo(packageName, 0);
            return provider.context.getPackageManager().getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            String name = context.getApplicationInfo().name;
            if (TextUtils.isEmpty(name)) {
                return packageName;
            } else {
                return name;
            }
        }
    }

    /**
     * Returns the string resource called name from the other package, or null when that package is
     * missing, has no such resource, or holds an empty value. Only non-empty results are cached,
     * so a failed name is looked up again on each call.
     */
    public static String getStringByName(Context context, String name) {
        ArrayMap<String, String> cache = stringCache;
        synchronized (cache) {
            Configuration configuration = context.getResources().getConfiguration();
            LocaleSet localeSet;
            // LocaleList exists from API 24, while older versions expose a single
            // configuration.locale.
            if (Build.VERSION.SDK_INT >= 24) {
                LocaleList locales = configuration.getLocales();
                localeSet = new LocaleSet(new LocaleListWrapper(locales));
            } else {
                localeSet = LocaleSet.fromLocale(configuration.locale);
            }

            // The cache is only valid for the locale it was filled under
            Locale locale = localeSet.locales.get(0);
            if (!locale.equals(currentLocale)) {
                cache.clear();
                currentLocale = locale;
            }

            String cached = cache.getOrDefault(name, null);
            if (cached == null) {
                int baseCode = ServiceConstants.baseCode;
                Resources resources = null;

                try {
                    resources = context.getPackageManager().getResourcesForApplication(PlayServicesUtil.playServicesPackageName);
                } catch (PackageManager.NameNotFoundException e) {
                    // a missing package is handled by the null check below
                }

                if (resources == null) {
                    return null;
                }
                int identifier = resources.getIdentifier(name, XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                // getIdentifier returns 0 when no resource matches, so the method logs a warning
                // carrying the name and gives up.
                if (identifier == 0) {
                    String tag = XorStrings.decodeXor("", "");
                    String prefix = XorStrings.decodeXor("", "");
                    Log.w(tag, name.length() != 0 ? prefix.concat(name) : new String(prefix));
                    return null;
                }

                String value = resources.getString(identifier);
                // An empty value is treated like a missing one and is not cached.
                if (TextUtils.isEmpty(value)) {
                    String tag = XorStrings.decodeXor("", "");
                    String prefix = XorStrings.decodeXor("", "");
                    Log.w(tag, name.length() != 0 ? prefix.concat(name) : new String(prefix));
                    return null;
                }

                stringCache.put(name, value);
                cached = value;
            }

            return cached;
        }
    }

    /**
     * Picks the body text for errorCode. Codes 1, 3, 9 and 18 use local strings filled with the
     * app name, and 2 does too except on wearables, which get a text without it. Codes 5, 7, 16,
     * 17 and 20 go through getFormattedMessage by resource name. Any other code, for example 4,
     * gets the local unknown-issue text.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        Resources resources = context.getResources();
        String appName = getAppName(context);
        switch (errorCode) {
            case 1:
                return resources.getString(R.string.common_google_play_services_install_text, appName);
            case 2:
                return FeatureChecks.isWearable(context) ? resources.getString(R.string.common_google_play_services_wear_update_text) : resources.getString(R.string.common_google_play_services_update_text, appName);
            case 3:
                return resources.getString(R.string.common_google_play_services_enable_text, appName);
            case 9:
                return resources.getString(R.string.common_google_play_services_unsupported_text, appName);
            case 7:
                return getFormattedMessage(context, XorStrings.decodeXor("", ""), appName);
            case 17:
                return getFormattedMessage(context, XorStrings.decodeXor("", ""), appName);
            case 5:
                return getFormattedMessage(context, XorStrings.decodeXor("", ""), appName);
            case 16:
                return getFormattedMessage(context, XorStrings.decodeXor("", ""), appName);
            case 18:
                return resources.getString(R.string.common_google_play_services_updating_text, appName);
            case 20:
                return getFormattedMessage(context, XorStrings.decodeXor("", ""), appName);
            default:
                return resources.getString(R.string.common_google_play_services_unknown_issue, appName);
        }
    }

    /**
     * Picks the title for errorCode, or null. Codes 1, 2 and 3 return local titles, and 4, 6 and
     * 18 return null without logging. Codes 5, 7, 17 and 20 log an error and return the named
     * string from the other package, which may itself be null. Codes 8, 9, 10, 11 and 16 log and
     * return null. Any other code logs a message ending in the code and returns null.
     */
    public static String getErrorTitle(Context context, int errorCode) {
        Resources resources = context.getResources();
        switch (errorCode) {
            case 1:
                return resources.getString(R.string.common_google_play_services_install_title);
            case 2:
                return resources.getString(R.string.common_google_play_services_update_title);
            case 3:
                return resources.getString(R.string.common_google_play_services_enable_title);
            case 4:
            case 6:
            case 18:
                return null;
            default:
                // 33 is only the builder's starting capacity, and longer text still grows it.
                StringBuilder builder = new StringBuilder(33);
                builder.append(XorStrings.decodeXor("", "")).append(errorCode);
                Log.e(XorStrings.decodeXor("", ""), builder.toString());
                return null;
            case 5:
                Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                return getStringByName(context, XorStrings.decodeXor("", ""));
            case 7:
                Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                return getStringByName(context, XorStrings.decodeXor("", ""));
            case 8:
                Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                return null;
            case 9:
                Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                return null;
            case 10:
                Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                return null;
            case 11:
                Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                return null;
            case 16:
                Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                return null;
            case 17:
                Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                return getStringByName(context, XorStrings.decodeXor("", ""));
            case 20:
                Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                return getStringByName(context, XorStrings.decodeXor("", ""));
        }
    }

    /**
     * Formats the named string from the other package with appName, using the local unknown-issue
     * string when the lookup returns null.
     */
    public static String getFormattedMessage(Context context, String name, String appName) {
        Resources resources = context.getResources();
        String format = getStringByName(context, name);
        if (format == null) {
            format = resources.getString(R.string.common_google_play_services_unknown_issue);
        }

        // Formatting uses the configuration's locale, and a format without a placeholder simply
        // ignores appName.
        return String.format(resources.getConfiguration().locale, format, appName);
    }
}
