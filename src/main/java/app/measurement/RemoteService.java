package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface RemoteService
    extends IInterface {

    public abstract void registerApp(AppInfoParcel appInfo);

    public abstract List getUserPropertiesByName(String appId, String origin, String name, boolean includeAll);

    public abstract void uploadBatch(Event event, AppInfoParcel appInfo);

    public abstract List getConditionalUserProperties(String appId, String origin, String name);

    public abstract void setDefaultEventParameters(Bundle bundle, AppInfoParcel appInfo);

    public abstract void logEvent(long timestamp, String name, String origin, String appId);

    public abstract void registerListener(ConditionalEvent conditionalEvent, AppInfoParcel appInfo);

    public abstract byte[] performUpload(Event event, String appId);

    public abstract void beginSession(AppInfoParcel appInfo);

    public abstract void setUserProperty(UserPropertyParcel userProperty, AppInfoParcel appInfo);

    public abstract void endSession(AppInfoParcel appInfo);

    public abstract String getAppInstanceId(AppInfoParcel appInfo);

    public abstract List queryConditionalUserProperties(String origin, String name, boolean includeAll, AppInfoParcel appInfo);

    public abstract List getUserProperties(String origin, String name, AppInfoParcel appInfo);

    public abstract void resetAnalyticsData(AppInfoParcel appInfo);
}
