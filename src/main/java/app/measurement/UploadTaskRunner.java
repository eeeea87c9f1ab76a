package app.measurement;

import app.util.XorStrings;

public final class UploadTaskRunner implements Runnable {
    public final AppRequest event;
    public final int taskType;
    public final AppServiceStub owner;

    public UploadTaskRunner(AppServiceStub owner, AppRequest event, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                this.owner.host.prepare();
                AppMeasurement host = this.owner.host;
                AppRequest request = this.event;
                host.getExecutor().checkThread();
                host.requireStarted();
                n1.m_2.e(request.appId);
                ConsentSettings consent = ConsentSettings.fromString(request.attributionAppId);
                ConsentSettings storedConsent = host.getConsentSettings(request.appId);
                host.getLogger().verboseLogger.logWithTwoValues(XorStrings.decodeXor("", ""), request.appId, consent);
                host.storeValue(request.appId, consent);
                if (consent.containsDenialOf(storedConsent)) {
                    host.deleteByAppId(request);
                    return;
                }
                return;
            default:
                this.owner.host.prepare();
                this.owner.host.processUpdate(this.event);
                return;
        }
    }
}
