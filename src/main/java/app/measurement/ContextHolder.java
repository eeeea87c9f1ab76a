/*
 * Keeps the application context derived from a supplied context, passed through
 * Checks.checkNotNull, never the supplied context itself.
 */
package app.measurement;

import android.content.Context;

import app.service.remote.Checks;

public final class ContextHolder {
    public final Context appContext;

    public ContextHolder(Context context) {
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        this.appContext = applicationContext;
    }
}
