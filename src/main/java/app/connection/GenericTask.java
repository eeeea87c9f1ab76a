/*
 * Runs one of three worker-thread steps chosen by kind, casting first and second to what that step
 * needs. Kind 3 checks and unpacks a bundle into a UserPropertyParcel and three Events, then hands
 * the resulting ConditionalEvent to the job store. Kinds 6 and 7 need the upload client's bound
 * remote service: without one they log an error and stop. With one, they make the remote call and
 * mark a connection attempt only after it returns. An exception from that call is logged rather
 * than thrown out of run. Any kind other than 3 or 6 takes the default branch.
 */
package app.connection;

import android.os.Bundle;

import app.measurement.AppInfoParcel;
import app.measurement.ConditionalEvent;
import app.measurement.Event;
import app.measurement.EventManager;
import app.measurement.MeasurementUtils;
import app.measurement.RemoteService;
import app.measurement.TimedEvent;
import app.measurement.UploadClient;
import app.measurement.UserPropertyParcel;
import app.service.remote.Checks;
import app.util.XorStrings;

/**
 * The client API's worker-thread steps that carry two values: kind 3 sets a conditional user property
 * from its checked bundle (EventManager, Bundle); kind 6 tells the measurement service of the current
 * screen (UploadClient, TimedEvent); kind 7 tells it of a consent change (UploadClient, AppInfoParcel).
 */
public final class GenericTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;
    public final Object third;

    public GenericTask(Object first, Object second, int kind, Object third) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                EventManager manager = (EventManager) this.first;
                Bundle bundle = (Bundle) this.second;
                // The manager must be on its worker thread and is started before anything in the
                // bundle is read.
                manager.checkOnWorkerThread();
                manager.ensureStarted();
                String name = bundle.getString(XorStrings.decodeXor("", ""));
                String origin = bundle.getString(XorStrings.decodeXor("", ""));
                // Name and origin must be non-empty and the value non-null, and these checks run
                // before the measurement-enabled test.
                Checks.checkNotEmpty(name);
                Checks.checkNotEmpty(origin);
                Object value = bundle.get(XorStrings.decodeXor("", ""));
                Checks.checkNotNull(value);
                // With measurement disabled, the property is only logged at verbose level and
                // nothing is stored.
                if (!manager.owner.isMeasurementEnabled()) {
                    manager.owner.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
                    return;
                }
                // Bundle.getLong returns 0 for a missing key, so an absent creation timestamp
                // becomes 0 in both the parcel and the conditional event.
                long creationTimestamp = bundle.getLong(XorStrings.decodeXor("", ""));
                UserPropertyParcel property = new UserPropertyParcel(name, creationTimestamp, value, origin);
                MeasurementUtils utils = manager.owner.getUtils();
                ConditionalEvent conditionalEvent;
                try {
                    // Each event is built from three bundle entries plus the property's origin,
                    // time 0 and a true flag. They are passed to ConditionalEvent in the order
                    // timedOut, triggered, expired, each paired with a long read from the bundle.
                    Event triggered = utils.createEvent(bundle.getString(XorStrings.decodeXor("", "")), bundle.getString(XorStrings.decodeXor("", "")), bundle.getBundle(XorStrings.decodeXor("", "")), origin, 0L, true);
                    Event timedOut = utils.createEvent(bundle.getString(XorStrings.decodeXor("", "")), bundle.getString(XorStrings.decodeXor("", "")), bundle.getBundle(XorStrings.decodeXor("", "")), origin, 0L, true);
                    Event expired = utils.createEvent(bundle.getString(XorStrings.decodeXor("", "")), bundle.getString(XorStrings.decodeXor("", "")), bundle.getBundle(XorStrings.decodeXor("", "")), origin, 0L, true);
                    conditionalEvent = new ConditionalEvent(bundle.getString(XorStrings.decodeXor("", "")), origin, property,
                            creationTimestamp, false, bundle.getString(XorStrings.decodeXor("", "")), timedOut,
                            bundle.getLong(XorStrings.decodeXor("", "")), triggered, bundle.getLong(XorStrings.decodeXor("", "")), expired);
                } catch (IllegalArgumentException e) {
                    // If building any of the three events throws IllegalArgumentException, the
                    // whole property is abandoned without a log line.
                    return;
                }
                // Only a conditional event built in full reaches the job store.
                manager.owner.getJobStore().setConditionalProperty(conditionalEvent);
                return;
            }
            case 6: {
                UploadClient client = (UploadClient) this.first;
                TimedEvent screen = (TimedEvent) this.second;
                RemoteService remote = client.remoteService;
                if (remote == null) {
                    client.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
                    return;
                }
                try {
                    // A null screen is sent as timestamp 0 with a null name and origin.
                    if (screen == null) {
                        remote.logEvent(0L, null, null, client.owner.context.getPackageName());
                    } else {
                        remote.logEvent(screen.timestamp, screen.name, screen.origin, client.owner.context.getPackageName());
                    }
                    // The attempt is marked only when logEvent has not thrown.
                    client.markConnectionAttempt();
                } catch (Exception e) {
                    // Any Exception from the remote call is logged together with the exception and
                    // goes no further.
                    client.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
                }
                return;
            }
            // Kind 7, and any kind that is neither 3 nor 6, passes the AppInfoParcel to
            // beginSession.
            default: {
                UploadClient client = (UploadClient) this.first;
                AppInfoParcel request = (AppInfoParcel) this.second;
                RemoteService remote = client.remoteService;
                if (remote == null) {
                    client.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
                    return;
                }
                try {
                    Checks.checkNotNull(request);
                    remote.beginSession(request);
                    client.markConnectionAttempt();
                } catch (Exception e) {
                    client.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
                }
            }
        }
    }
}
