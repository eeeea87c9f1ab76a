/*
 * Handles a single message type. When it arrives, the handler checks Play Services availability
 * again and posts an error notification for the problems a user can resolve. The constructor ties
 * the handler to the current thread's looper, or to the main looper if that thread has none. It
 * also keeps the application context and the PlayServicesAvailability instance, which
 * handleMessage uses.
 */
package app.availability;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import android.os.Handler;
import app.util.XorStrings;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

@SuppressLint({"HandlerLeak"})
public final class ServiceErrorHandler extends Handler {
    public ServiceErrorHandler(PlayServicesAvailability googleApiAvailability, Context context) {
        // This fallback lets the handler be created on a thread that has no looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = googleApiAvailability;
        // Keeping the application context means a pending message does not keep a shorter-lived
        // context alive.
        this.context = context.getApplicationContext();
    }

    public final PlayServicesAvailability availability;
    public final Context context;

    @Override
    public final void handleMessage(Message mes) {
        int i = mes.what;
        // Any message whose what is not 1 is only logged as a warning, with its what value, and
        // nothing else happens.
        if (i != 1) {
            StringBuilder sb = new StringBuilder(50);
            sb.append(XorStrings.decodeXor("", ""));
            sb.append(i);
            Log.w(XorStrings.decodeXor("", ""), sb.toString());
            return;
        }
        int iIsGooglePlayServicesAvailable = this.availability.isPlayServicesAvailable(this.context);
        Objects.requireNonNull(this.availability);
        int version = ErrorResolverBase.clientVersion;
        // Only these four status codes lead to a notification. Any other result, including
        // success, returns without notifying.
        if ((iIsGooglePlayServicesAvailable == ConnectionResult.SERVICE_MISSING || iIsGooglePlayServicesAvailable == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || iIsGooglePlayServicesAvailable == ConnectionResult.SERVICE_DISABLED) || iIsGooglePlayServicesAvailable == ConnectionResult.SERVICE_INVALID) {
            PlayServicesAvailability googleApiAvailability = this.availability;
            Context context = this.context;
            Objects.requireNonNull(googleApiAvailability);
            // The pending intent is built for the same status code, so the notification's action
            // matches the reported problem.
            PendingIntent errorResolutionPendingIntent = googleApiAvailability.getErrorPendingIntent(context, iIsGooglePlayServicesAvailable, 0, XorStrings.decodeXor("",""));
            googleApiAvailability.showErrorNotification(context, iIsGooglePlayServicesAvailable, null, errorResolutionPendingIntent);
        }
    }

}
