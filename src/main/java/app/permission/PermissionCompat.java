package app.permission;

import android.content.Context;
import android.os.Process;

/** Permission checks for this process. */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    /** {@link android.content.pm.PackageManager#PERMISSION_GRANTED} (0) when this process holds the permission. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
