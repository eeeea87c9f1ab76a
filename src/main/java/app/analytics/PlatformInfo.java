package app.analytics;

import android.os.Build;

/** The platform's API level, read once. */
public final class PlatformInfo {
    public static final int level = Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
