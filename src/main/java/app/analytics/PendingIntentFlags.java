/*
 * FLAG_MUTABLE on API 31 and later, where PendingIntent mutability must be declared; otherwise no
 * flag.
 */
package app.analytics;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentFlags {
    public static final int pendingIntentFlags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
}
