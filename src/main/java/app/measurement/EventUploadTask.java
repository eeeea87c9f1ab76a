package app.measurement;

import app.service.remote.Checks;
import app.util.XorStrings;

/** Hands a logged event to the measurement service, with the events buffered before it. */
public final class EventUploadTask implements Runnable {
    public final UploadClient client;
    public final AppInfoParcel request;
    public final boolean buffered;
    public final Event event;
    public final String appId;

    public EventUploadTask(UploadClient client, AppInfoParcel request, boolean buffered, Event event, String appId) {
        this.client = client;
        this.request = request;
        this.buffered = buffered;
        this.event = event;
        this.appId = appId;
    }

    @Override
    public final void run() {
        RemoteService remote = this.client.remoteService;
        if (remote == null) {
            this.client.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            return;
        }
        Checks.checkNotNull(this.request);
        // A buffered event goes with the buffer's rows; one the buffer could not take goes on its own.
        this.client.uploadBatches(remote, this.buffered ? null : this.event, this.request);
        this.client.markConnectionAttempt();
    }
}
