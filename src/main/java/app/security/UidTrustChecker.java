package app.security;

import android.content.Context;
import android.os.Process;

/**
 * Tells which callers of a bound service may act for an app: its own uid always, another uid only
 * for the packages that run under it.
 */
public final class UidTrustChecker {

    private UidTrustChecker() {
    }

    public static boolean isCallerTrusted(Context context, int uid) {
        return uid == Process.myUid();
    }

    public static boolean isCallerAllowed(Context context, int uid, String packageName) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packages != null) {
            for (String name : packages) {
                if (name.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
