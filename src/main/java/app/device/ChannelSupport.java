package app.device;

import android.os.Build;

/** Notification channels exist from API 26 on. */
public final class ChannelSupport {
    private ChannelSupport() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
