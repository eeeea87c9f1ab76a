/*
 * Runs one of four operations chosen by taskType, using three untyped argument slots whose meaning
 * depends on the type. The first constructor fixes type 3 with helper, logger and job parameters.
 * The second constructor puts its first argument in arg3, the parcel in arg1 and the third
 * argument in arg2. Any type other than 0, 1 or 2 takes the default branch.
 */
package app.measurement;

import app.service.remote.Checks;
import app.analytics.BundleCallback;
import android.app.job.JobParameters;
import android.os.Bundle;
import android.os.RemoteException;

import app.util.XorStrings;

import java.util.Objects;

public final class MeasurementTask3 implements Runnable {
    public final Object arg3;
    public final Object arg2;
    public final Object arg1;
    // selects which of the bundled operations run() performs
    public final int taskType;

    public MeasurementTask3(ServiceHelper helper, AppLogger logger, JobParameters params) {
        this.taskType = 3;
        this.arg1 = helper;
        this.arg2 = logger;
        this.arg3 = params;
    }

    public MeasurementTask3(Object obj, AppInfoParcel parcelable, Object obj2, int taskType) {
        this.taskType = taskType;
        this.arg3 = obj;
        this.arg1 = parcelable;
        this.arg2 = obj2;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            // The host is prepared before the event in arg1 is passed on with the string in arg2.
            case 0:
                ((AppServiceStub) this.arg3).host.prepare();
                ((AppServiceStub) this.arg3).host.prepareAppEvent((Event) this.arg1, (String) this.arg2);
                return;
            // Fetches the app instance id from the remote service, unless stored consent denies
            // analytics storage.
            case 1:
                // Stays null unless the remote call returns an id. The finally block sends this
                // value to the callback in arg2 on every path: denial, no service, success or
                // RemoteException.
                String appInstanceId = null;
                try {
                    // keeps the checked catch below legal
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // When analytics storage is denied, both the tracker's id and the stored id
                    // are cleared and the service is not called.
                    if (!((UploadClient) this.arg3).owner.getEventStore().getStoredSource().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        ((UploadClient) this.arg3).owner.getLogger().warnDetails.log(XorStrings.decodeXor("", ""));
                        ((UploadClient) this.arg3).owner.getActivityTracker().appInstanceId.set(null);
                        ((UploadClient) this.arg3).owner.getEventStore().storedId.setValue((String) null);
                    } else {
                        UploadClient manager = (UploadClient) this.arg3;
                        RemoteService remoteService = manager.remoteService;
                        if (remoteService == null) {
                            manager.owner.getLogger().errorLogger.log(XorStrings.decodeXor("", ""));
                        } else {
                            Checks.checkNotNull((AppInfoParcel) this.arg1);
                            appInstanceId = remoteService.getAppInstanceId((AppInfoParcel) this.arg1);
                            // A non-null id is written to both places. markConnectionAttempt()
                            // runs after any call that returns, even one returning null.
                            if (appInstanceId != null) {
                                ((UploadClient) this.arg3).owner.getActivityTracker().appInstanceId.set(appInstanceId);
                                ((UploadClient) this.arg3).owner.getEventStore().storedId.setValue(appInstanceId);
                            }
                            ((UploadClient) this.arg3).markConnectionAttempt();
                        }
                    }
                } catch (RemoteException e) {
                    ((UploadClient) this.arg3).owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
                } finally {
                    ((UploadClient) this.arg3).owner.getUtils().sendString((BundleCallback) this.arg2, appInstanceId);
                }
                return;
            // Sends the Bundle in arg2 to the remote service as default event parameters for the
            // app in arg1.
            case 2:
                UploadClient manager = (UploadClient) this.arg3;
                RemoteService remoteService = manager.remoteService;
                // Without a connected service this logs an error and drops the parameters.
                if (remoteService == null) {
                    manager.owner.getLogger().errorLogger.log(XorStrings.decodeXor("", ""));
                    return;
                }
                try {
                    // keeps the checked catch below legal
                    if (false) {
                        throw (RemoteException) null;
                    }
                    Checks.checkNotNull((AppInfoParcel) this.arg1);
                    remoteService.setDefaultEventParameters((Bundle) this.arg2, (AppInfoParcel) this.arg1);
                } catch (RemoteException e2) {
                    ((UploadClient) this.arg3).owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e2);
                }
                return;
            // Completes the job with false once the log line is written.
            default:
                ServiceHelper helper = (ServiceHelper) this.arg1;
                AppLogger logger = (AppLogger) this.arg2;
                JobParameters params = (JobParameters) this.arg3;
                Objects.requireNonNull(helper);
                logger.verboseLogger.log(XorStrings.decodeXor("", ""));
                ((JobServiceHost) helper.context).completeJob(params, false);
                return;
        }
    }
}
