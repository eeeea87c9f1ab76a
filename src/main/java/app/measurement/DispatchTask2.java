/*
 * Runs one of four small jobs, chosen by taskId, and each case casts first and second to the types
 * it needs. Case 0 stores a new random-id override. Case 1 answers a BundleCallback with the
 * stored last-attempt time, or with null. Case 2 hands a newly bound RemoteService to the
 * UploadClient and flushes its pending tasks. Case 3 gives an UploadCallback to the activity
 * tracker. The caller must pair each taskId with objects of the types its case casts to, or run
 * throws ClassCastException.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.Objects;

import app.analytics.BundleCallback;
import app.analytics.SessionFlagHolder;
import app.analytics.UploadCallback;
import app.service.remote.Checks;
import app.time.LoaderLocale;

public final class DispatchTask2 implements Runnable {
    public final int taskId;
    public final Object first;
    public final Object second;

    /**
     * Puts the manager in first and the other argument in second.
     */
    public DispatchTask2(EventManager manager, Object second, int taskId) {
        this.taskId = taskId;
        first = manager;
        this.second = second;
    }

    /**
     * Takes its arguments in the order second, then first, the reverse of the field order.
     */
    public DispatchTask2(Object secondArg, Object firstArg, int taskId) {
        this.taskId = taskId;
        second = secondArg;
        first = firstArg;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        int none = 0;
        switch (taskId) {
            case 0: {
                EventManager manager = (EventManager) first;
                String value = (String) second;
                AppMetadata metadata = manager.service.getUserStore();
                String override = metadata.randomIdOverride;
                // The id rotates only when an earlier override existed and differs: null to "x"
                // does not rotate, "x" to "x" does not rotate, and "x" to "y" does.
                int changed = override != null && !override.equals(value) ? 1 : none;
                metadata.randomIdOverride = value;
                if (changed != 0) {
                    manager.service.getUserStore().rotateRandomId();
                }
                return;
            }
            case 1: {
                ComponentBase base = ((EventManager) first).service.getTaskStore();
                SessionFlagHolder.INSTANCE.get().isEnabled();
                LogEntryHelper logger;
                String keyPart1;
                String keyPart2;
                Long result;
                // A time is returned only when the config check passes, analytics storage is
                // granted and the session has not expired; each failure leaves result null.
                if (base.service.configStore.checkValueMatches(null, Constants.primeSpecP)) {
                    if (base.service.getEventStore().getStoredSource().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        PreferencesStore prefs = base.service.getEventStore();
                        Objects.requireNonNull((LoaderLocale) base.service.clock);
                        // A stored time of 0 is treated as having no time.
                        if (!prefs.isSessionExpired(System.currentTimeMillis()) && base.service.getEventStore().lastAttemptTime.get() != 0L) {
                            result = base.service.getEventStore().lastAttemptTime.get();
                        } else {
                            result = null;
                        }
                    } else {
                        logger = base.service.getLog().warningLog;
                        keyPart1 = "";
                        keyPart2 = "";
                        logger.logMessage(XorStrings.decodeXor(keyPart1, keyPart2));
                        result = null;
                    }
                } else {
                    logger = base.service.getLog().warningLog;
                    keyPart1 = "";
                    keyPart2 = "";
                    logger.logMessage(XorStrings.decodeXor(keyPart1, keyPart2));
                    result = null;
                }
                // A present time goes through sendLong; otherwise the callback gets null, and a
                // RemoteException from it is logged rather than thrown.
                if (result != null) {
                    ((EventManager) first).service.getUtils().sendLong((BundleCallback) second, result);
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        ((BundleCallback) second).onResult(null);
                    } catch (RemoteException e) {
                        ((EventManager) first).service.getLog().errorLog.logWithValue(XorStrings.decodeXor("",
                                ""), e);
                    }
                }
                return;
            }
            case 2:
                // The connecting flag is cleared under the connection's lock, whether or not the
                // remote is adopted.
                synchronized ((MeasurementServiceConnection) second) {
                    ((MeasurementServiceConnection) second).connecting = false;
                    // If the owner is already connected, the new remote is dropped.
                    if (!((MeasurementServiceConnection) second).owner.isConnected()) {
                        ((MeasurementServiceConnection) second).owner.service.getLog().verboseLog.logMessage(XorStrings.decodeXor("", ""));
                        UploadClient client = ((MeasurementServiceConnection) second).owner;
                        RemoteService remote = (RemoteService) first;
                        client.checkThread();
                        Checks.checkNotNull(remote);
                        // The remote is set before the attempt is marked and pending tasks are
                        // flushed, so those tasks find remoteService already filled.
                        client.remoteService = remote;
                        client.markConnectionAttempt();
                        client.flushPendingTasks();
                    }
                }
                return;
            case 3:
                ((AppMeasurementDynamiteService) second).measurementSystem.getActivityTracker().setRemoteService((UploadCallback) first);
                return;
        }
    }
}
