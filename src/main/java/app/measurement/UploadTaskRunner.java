/*
 * Runs one of two host operations on an AppInfoParcel, each after taking the host's process lock.
 * Type 0 stores new consent for the app, and any other type passes the parcel to processUpdate.
 */
package app.measurement;

import app.service.remote.Checks;
import app.util.XorStrings;

public final class UploadTaskRunner implements Runnable {
    public final AppInfoParcel event;
    public final int taskType;
    public final AppServiceStub owner;

    public UploadTaskRunner(AppServiceStub owner, AppInfoParcel event, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                this.owner.host.acquireProcessLock();
                AppMeasurement host = this.owner.host;
                AppInfoParcel request = this.event;
                host.getExecutor().checkThread();
                host.requireStarted();
                // Runs on the executor thread with a started host, and appId goes through
                // Checks.checkNotEmpty.
                Checks.checkNotEmpty(request.appId);
                ConsentSettings consent = ConsentSettings.fromString(request.attributionAppId);
                // The stored consent is read before storeValue overwrites it; read afterwards, it
                // would always equal the new value.
                ConsentSettings storedConsent = host.getConsentSettings(request.appId);
                host.getLogger().verboseLogger.logWithTwoValues(XorStrings.decodeXor("", ""), request.appId, consent);
                host.storeValue(request.appId, consent);
                // Deletes the app's data through deleteByAppId only when containsDenialOf reports
                // the new consent denying something relative to the stored one.
                if (consent.containsDenialOf(storedConsent)) {
                    host.deleteByAppId(request);
                    return;
                }
                return;
            default:
                this.owner.host.acquireProcessLock();
                this.owner.host.processUpdate(this.event);
                return;
        }
    }
}
