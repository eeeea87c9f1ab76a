package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** What kind of device this is, and what follows from it for the services app. */
public final class FeatureChecks {
    /** Whether the device has one of the features that spare the store check; the caller fills it. */
    public static Boolean cachedSkipFeature;
    /** Whether the device has the feature that turns the client manager off; the caller fills it. */
    public static Boolean cachedResult;

    private FeatureChecks() {
    }

    public static boolean isWearable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

    /** A watch (API 24 on) sends the user to the paired phone to fix the services app. */
    public static boolean isOpenOnPhoneAvailable(Context context) {
        return isWearable(context) && Build.VERSION.SDK_INT >= 24;
    }

    /** A watch has no store of its own, so the store app is not checked there. */
    public static boolean skipsStoreCheck(Context context) {
        return isWearable(context);
    }
}
