package app.analytics;

import android.os.Build;
import android.os.Looper;
import android.os.UserManager;

/** State shared by the flag readers: the thread they run on and whether the user's storage is unlocked. */
public final class GservicesState {
    public static volatile boolean userUnlockChecked;
    public static volatile UserManager userManager;

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /** Whether the device can have a locked user (direct boot, API 24 and later). */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
