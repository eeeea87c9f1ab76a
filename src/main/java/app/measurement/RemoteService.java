/*
 * Binder interface, extending IInterface, through which the engine reaches the measurement
 * service. Each call names the app either by an AppInfoParcel or by an app id string. The calls
 * cover app registration, event and batch uploads, user and conditional properties, default event
 * parameters, and session start and end.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteService
    extends IInterface {

    public abstract void registerApp(AppInfoParcel appInfo) throws RemoteException;

    public abstract List getUserPropertiesByName(String appId, String origin, String name, boolean includeAll) throws RemoteException;

    public abstract void uploadBatch(Event event, AppInfoParcel appInfo) throws RemoteException;

    public abstract List getConditionalUserProperties(String appId, String origin, String name) throws RemoteException;

    /**
     * Like logEvent, performUpload and beginSession, this call declares no RemoteException, so its
     * callers need not catch the checked form.
     */
    public abstract void setDefaultEventParameters(Bundle bundle, AppInfoParcel appInfo);

    public abstract void logEvent(long timestamp, String name, String origin, String appId);

    public abstract void registerListener(ConditionalEvent conditionalEvent, AppInfoParcel appInfo) throws RemoteException;

    public abstract byte[] performUpload(Event event, String appId);

    public abstract void beginSession(AppInfoParcel appInfo);

    public abstract void setUserProperty(UserPropertyParcel userProperty, AppInfoParcel appInfo) throws RemoteException;

    public abstract void endSession(AppInfoParcel appInfo) throws RemoteException;

    public abstract String getAppInstanceId(AppInfoParcel appInfo) throws RemoteException;

    public abstract List queryConditionalUserProperties(String origin, String name, boolean includeAll, AppInfoParcel appInfo) throws RemoteException;

    public abstract List getUserProperties(String origin, String name, AppInfoParcel appInfo) throws RemoteException;

    public abstract void resetAnalyticsData(AppInfoParcel appInfo) throws RemoteException;
}
