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
    public SessionEvent sessionEvent;
    public boolean optIn;
    
    public AppMetadata2(Context applicationContext, final SessionEvent event, final Long firstOpenTime) {
        this.optIn = true;
        applicationContext = applicationContext.getApplicationContext();
        Checks.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.firstOpenTime = firstOpenTime;
        if (event != null) {
            this.sessionEvent = event;
            this.packageName = event.packageName;
            this.appId = event.appId;
            this.appInstanceId = event.appInstanceId;
            this.optIn = event.optIn;
            this.firstOpenTimestamp = event.firstOpenTimestamp;
            this.installerPackage = event.installerPackage;
            final Bundle extras = event.extras;
            if (extras != null) {
                this.debugMode = extras.getBoolean(XorStrings.decodeXor("", ""), true);
            }
        }
    }
}
