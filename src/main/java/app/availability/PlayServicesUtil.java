/*
 * Reports whether the Play services package on the device is present, signed with a known
 * certificate, new enough and enabled, as an integer status. checkGooglePlayServices first checks
 * the caller's own manifest metadata version, reading it only on the first call that reaches the
 * shared GlobalState lock. It then optionally looks up the store package, checks signatures
 * through SignatureVerifier, compares versions and reads the enabled flag. isPlayServicesTrusted
 * caches its signature result in static fields. isPackageEnabled and isRestrictedUser answer
 * install-session, enabled-state and user-restriction questions for a named package.
 */
package app.availability;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;
import com.google.android.gms.common.GooglePlayServicesMissingManifestValueException;
import com.magic.relaxmind.amazing.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.compat.PackageInfoProvider;
import app.compat.PackageManagerAccess;
import app.device.FeatureChecks;
import app.service.remote.Checks;
import app.service.remote.GlobalState;
import app.util.XorStrings;

public class PlayServicesUtil {

    @Deprecated
    public static final String playServicesPackageName = XorStrings.decodeXor("", "");

    static {
        XorStrings.decodeXor("", "");
    }

    public static final String playStorePackageName = XorStrings.decodeXor("", "");

    @Deprecated
    public static final int minimumVersionCode = 12451000;

    /**
     * Holds the cached signature result; it is meaningful only once signatureChecked is set.
     */
    public static boolean isTrustedGoogleSigned = false;
    /**
     * Set in a finally block, so the lookup runs at most once even when the package is missing.
     */
    public static boolean signatureChecked = false;
    public static final AtomicBoolean checkInProgress = new AtomicBoolean();
    /**
     * Only read here: when true, the manifest metadata check is skipped.
     */
    public static final AtomicBoolean manifestChecked = new AtomicBoolean();
    /**
     * Returns true when the cached flag is set or when Build.TYPE differs from a fixed string, so
     * on other build types the signature result does not change the answer.
     */
    public static boolean isPlayServicesTrusted(Context context) {
        if (!signatureChecked) {
            try {
                PackageManagerAccess packageManagerAccess = PackageInfoProvider.forContext(context);
                PackageInfo packageInfo =
                        packageManagerAccess.getPackageInfo(
                                playServicesPackageName,
                                PackageManager.GET_SIGNATURES);
                SignatureVerifier.getInstance(context);
                // The flag becomes true only when the package fails the first-certificate check
                // (false) yet matches in the all-certificates mode (true); a null packageInfo or
                // any other combination gives false.
                if (packageInfo != null
                        && !SignatureVerifier.isPackageTrusted(packageInfo, false)
                        && SignatureVerifier.isPackageTrusted(packageInfo, true)) {
                    isTrustedGoogleSigned = true;
                } else {
                    isTrustedGoogleSigned = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), e);
            } finally {
                signatureChecked = true;
            }
        }
        return isTrustedGoogleSigned || !XorStrings.decodeXor("", "").equals(Build.TYPE);
    }

    @Deprecated
    public static int checkGooglePlayServices(Context context, int requiredVersion) {
        try {
            // Looks up a library string resource; a failure is only logged and the check goes on.
            context.getResources().getString(R.string.common_google_play_services_unknown_issue);
        } catch (Throwable th) {
            Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
        }

        // Returned when the Play services package or its ApplicationInfo cannot be found.
        int serviceMissing = 1;
        // Skipped when the caller is itself the Play services package or manifestChecked is
        // already set.
        if (!playServicesPackageName.equals(context.getPackageName()) && !manifestChecked.get()) {
            synchronized (GlobalState.sLock) {
                // Only the first thread to get here reads the metadata; later callers reuse
                // GlobalState.sMetadataVersion.
                if (!GlobalState.sInitialized) {
                    GlobalState.sInitialized = true;
                    String packageName = context.getPackageName();
                    PackageManagerAccess packageManagerAccess = PackageInfoProvider.forContext(context);
                    try {
                        Bundle bundle = packageManagerAccess.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
                        if (bundle != null) {
                            bundle.getString(XorStrings.decodeXor("", ""));
                            GlobalState.sMetadataVersion = bundle.getInt(XorStrings.decodeXor("", ""));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.wtf(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), e);
                    }
                }
            }
            // Bundle.getInt returns 0 for an absent key, as does a failed lookup, which raises the
            // missing-value exception; any value other than 12451000 raises the incorrect-value
            // exception with the found number.
            int metadataVersion = GlobalState.sMetadataVersion;
            if (metadataVersion == 0) {
                throw new GooglePlayServicesMissingManifestValueException();
            } else if (metadataVersion != 12451000) {
                throw new GooglePlayServicesIncorrectManifestValueException(metadataVersion);
            }
        }
        // Whether the Play Store package has to be checked as well
        int checkStore;
        // The store is checked only when FeatureChecks.skipsStoreCheck is false and neither of two
        // system features is present; that feature test runs once and is cached in
        // FeatureChecks.cachedSkipFeature.
        if (!FeatureChecks.skipsStoreCheck(context)) {
            if (FeatureChecks.cachedSkipFeature == null) {
                FeatureChecks.cachedSkipFeature = context.getPackageManager()
                        .hasSystemFeature(XorStrings.decodeXor("", ""))
                        || context.getPackageManager()
                        .hasSystemFeature(XorStrings.decodeXor("", ""));
            }
            if (!FeatureChecks.cachedSkipFeature) {
                checkStore = 1;
            } else {
                checkStore = 0;
            }
        } else {
            checkStore = 0;
        }
        // A negative requiredVersion fails here, before any package lookup.
        Checks.checkArgument(requiredVersion >= 0);
        String callerPackage = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        if (checkStore != 0) {
            try {
                // 8256 is GET_SIGNATURES (64) plus 8192, the flag that also matches uninstalled
                // packages that kept their data. A missing store package returns 9, the same code
                // as a signature failure, not serviceMissing.
                packageInfo = packageManager.getPackageInfo(playStorePackageName, 8256);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(XorStrings.decodeXor("", ""), String.valueOf(callerPackage).concat(XorStrings.decodeXor("", "")));
                return 9;
            }
        }
        PackageInfo packageInfo2;
        try {
            // 64 is GET_SIGNATURES, so the signatures array is filled for the checks below.
            packageInfo2 = packageManager.getPackageInfo(playServicesPackageName, 64);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(XorStrings.decodeXor("", ""), String.valueOf(callerPackage).concat(XorStrings.decodeXor("", "")));
            return serviceMissing;
        }
        SignatureVerifier.getInstance(context);
        if (!SignatureVerifier.isPackageTrusted(packageInfo2, true)) {
            Log.w(XorStrings.decodeXor("", ""), String.valueOf(callerPackage).concat(XorStrings.decodeXor("", "")));
            return 9;
        }
        if (checkStore != 0) {
            // Non-null here, because the store lookup either succeeded or returned early.
            Checks.checkNotNull(packageInfo);
            if (!SignatureVerifier.isPackageTrusted(packageInfo, true)) {
                Log.w(XorStrings.decodeXor("", ""), String.valueOf(callerPackage).concat(XorStrings.decodeXor("", "")));
                return 9;
            }
        }
        // Goes on when the store was not checked or both packages share the same first signature;
        // a mismatch falls through to the final 9.
        if (checkStore == 0 || packageInfo == null || packageInfo.signatures[0].equals(packageInfo2.signatures[0])) {
            int versionCode = packageInfo2.versionCode;
            // Both versions are compared in thousands and -1 stays -1. Required 12451000 against
            // installed 12450999 gives 12451 > 12450, so 2 is returned. Installed 12451500 against
            // required 12451999 gives 12451 on both sides and passes.
            if ((versionCode == -1 ? -1 : versionCode / 1000) < (requiredVersion != -1 ? requiredVersion / 1000 : -1)) {
                String prefix = XorStrings.decodeXor("", "");
                String separator = XorStrings.decodeXor("", "");
                String foundSeparator = XorStrings.decodeXor("", "");
                Log.w(XorStrings.decodeXor("", ""),
                        prefix + callerPackage + separator + requiredVersion + foundSeparator + versionCode);
                return 2;
            }
            // If the PackageInfo carries no ApplicationInfo it is fetched again; a failure there
            // returns serviceMissing.
            ApplicationInfo applicationInfo = packageInfo2.applicationInfo;
            if (applicationInfo == null) {
                try {
                    applicationInfo = packageManager.getApplicationInfo(playServicesPackageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.wtf(XorStrings.decodeXor("", ""), String.valueOf(callerPackage).concat(XorStrings.decodeXor("", "")), e);
                    return serviceMissing;
                }
            }
            // A disabled package returns 3; otherwise all checks passed and 0 is returned.
            if (!applicationInfo.enabled) {
                return 3;
            }
            return 0;
        }
        Log.w(XorStrings.decodeXor("", ""), String.valueOf(callerPackage).concat(XorStrings.decodeXor("", "")));
        return 9;
    }

    /**
     * On API 21 and later, any install session whose app package equals packageName returns true,
     * even if the package is not yet installed; an exception while listing sessions returns false
     * without reaching the lookup below. Otherwise ApplicationInfo is read with 8192, which also
     * matches uninstalled packages. For the Play services package the enabled flag alone decides;
     * any other package must also not be restricted for this user. A missing package gives false.
     */
    @TargetApi(21)
    public static boolean isPackageEnabled(Context context, String packageName) {
        boolean equals = packageName.equals(playServicesPackageName);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 21) {
            try {
                List<PackageInstaller.SessionInfo> allSessions = context.getPackageManager().getPackageInstaller().getAllSessions();
                int index = 0;
                while (true) {
                    if (index >= allSessions.size()) {
                        break;
                    } else if (packageName.equals(allSessions.get(index).getAppPackageName())) {
                        return true;
                    } else {
                        index++;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 8192);
            if (equals) {
                return applicationInfo.enabled;
            }
            if (!applicationInfo.enabled || isRestrictedUser(context)) {
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Casts the system service fetched by a fixed name to UserManager and reads this app's
     * restrictions. It returns true only when that bundle holds a fixed value under a fixed key; a
     * null bundle gives false.
     */
    @TargetApi(18)
    public static boolean isRestrictedUser(Context context) {
        Object systemService = context.getSystemService(XorStrings.decodeXor("", ""));
        Checks.checkNotNull(systemService);
        Bundle applicationRestrictions = ((UserManager) systemService).getApplicationRestrictions(context.getPackageName());
        if (applicationRestrictions != null && XorStrings.decodeXor("", "").equals(applicationRestrictions.getString(XorStrings.decodeXor("", "")))) {
            return true;
        }
        return false;
    }
}
