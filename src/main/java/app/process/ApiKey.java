package app.process;

import android.app.Application;
import android.os.Build;

/** This process. */
public final class ApiKey {
    private ApiKey() {
    }

    /** The name of the process this code runs in, or null where the platform does not tell it (before API 28). */
    public static String getCurrentProcessName() {
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
    }
}
