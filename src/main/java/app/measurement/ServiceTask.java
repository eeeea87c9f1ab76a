/*
 * Runs a remote request that returns bytes to a BundleCallback. Mode 0 takes the dynamite-service
 * constructor and checks availability with resolveErrorCode. On failure it sends an empty array at
 * once; on success it queues a mode-1 copy through runWhenConnected. Mode 1 calls performUpload on
 * the bound remote and always delivers its result through sendBytes.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.analytics.BundleCallback;
import app.availability.ErrorResolverBase;

public final class ServiceTask implements Runnable {
    public final int mode;
    public final Object service;
    public final Event eventData;
    public final String appId;
    public final BundleCallback callback;

    public ServiceTask(UploadClient s, Event t, String s1, BundleCallback u) {
        mode = 1;
        service = s;
        eventData = t;
        appId = s1;
        callback = u;
    }

    /**
     * Sets mode 0, which later builds a mode-1 ServiceTask with the same event, app id and
     * callback.
     */
    public ServiceTask(AppMeasurementDynamiteService service, BundleCallback callback, Event eventData, String appId) {
        mode = 0;
        this.service = service;
        this.callback = callback;
        this.eventData = eventData;
        this.appId = appId;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                UploadClient client = ((AppMeasurementDynamiteService) service).measurementSystem.getJobStore();
                BundleCallback callback = this.callback;
                Event eventData = this.eventData;
                String appId = this.appId;
                client.checkThread();
                client.checkInitialized();
                ComponentBase base = client.service.getUtils();
                // Any nonzero result counts as unavailable, and the callback gets a zero-length
                // array instead of null.
                if (ErrorResolverBase.INSTANCE.resolveErrorCode(base.service.context, 12451000) != 0) {
                    client.service.getLog().errorLogger.logMessage(XorStrings.decodeXor("",
                            ""));
                    client.service.getUtils().sendBytes(callback, new byte[0]);
                } else {
                    client.runWhenConnected(new ServiceTask(client, eventData, appId, callback));
                }
                return;
            }
            default: {
                // Stays null unless performUpload returns, so the finally block sends null when
                // there is no remote or a RemoteException occurs.
                byte[] bytes = null;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    UploadClient client = (UploadClient) service;
                    RemoteService remote = client.remoteService;
                    if (remote == null) {
                        client.service.getLog().errorLog.logMessage(XorStrings.decodeXor("",
                                ""));
                        // The finally block still runs on this return, so the callback still gets
                        // a null result.
                        return;
                    }
                    bytes = remote.performUpload(eventData, appId);
                    ((UploadClient) service).markConnectionAttempt();
                } catch (RemoteException e) {
                    ((UploadClient) service).service.getLog().errorLog.logWithValue(XorStrings.decodeXor("",
                            ""), e);
                } finally {
                    ((UploadClient) service).service.getUtils().sendBytes(callback, bytes);
                }
                return;
            }
        }
    }
}
