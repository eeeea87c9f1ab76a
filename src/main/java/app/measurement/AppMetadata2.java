/*
 * Holds one app's metadata, filled from an optional SessionEvent at construction. Only the context
 * and firstOpenTime are final; the other fields stay public and mutable.
 */
package app.measurement;

import android.content.Context;
import android.os.Bundle;

import app.analytics.SessionEvent;
import app.service.remote.Checks;
import app.util.XorStrings;

public final class AppMetadata2
{
    public final Context appContext;
    public long firstOpenTimestamp;
    public final Long firstOpenTime;
    public String packageName;
    public String appId;
    public String installerPackage;
    public String appInstanceId;
    public Boolean debugMode;
    public SessionEvent appInfo;
    public boolean optIn;
    
    public AppMetadata2(Context applicationContext, final SessionEvent event, final Long firstOpenTime) {
        this.optIn = true;
        // The caller's context is swapped for its application context before the null check, so
        // the application context is what appContext keeps.
        applicationContext = applicationContext.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.firstOpenTime = firstOpenTime;
        // With a null event, every copied field keeps its default: optIn true, debugMode and the
        // strings null, and firstOpenTimestamp 0.
        if (event != null) {
            this.appInfo = event;
            this.packageName = event.packageName;
            this.appId = event.referrer;
            this.appInstanceId = event.campaign;
            this.optIn = event.source;
            this.firstOpenTimestamp = event.sessionId;
            this.installerPackage = event.name;
            final Bundle extras = event.params;
            if (extras != null) {
                // debugMode stays null when the event has no params bundle; when the bundle lacks
                // the decoded key, the value read is true.
                this.debugMode = extras.getBoolean(XorStrings.decodeXor("", ""), true);
            }
        }
    }
}
