/*
 * Runnable that asks a remote service for user properties matching a key and value pair, on behalf
 * of an app-info parcel, and turns the returned events into bundles. Whatever happens, the finally
 * block hands a list to the result callback, so the caller is answered even when there is no
 * service or the call fails.
 */
package app.measurement;

import android.os.RemoteException;

import java.util.ArrayList;

import app.analytics.BundleCallback;
import app.service.remote.Checks;
import app.util.XorStrings;

public final class ListResultTask implements Runnable {
    public final UploadClient sessionRef;
    public final String key;
    public final String value;
    public final AppInfoParcel callback;
    public final BundleCallback resultSource;

    /**
     * The argument names do not match the fields they fill: nodeId becomes key, path becomes
     * value, source becomes callback, and callback becomes resultSource.
     */
    public ListResultTask(UploadClient sessionStore, String nodeId, String path, AppInfoParcel source, BundleCallback callback) {
        this.sessionRef = sessionStore;
        this.key = nodeId;
        this.value = path;
        this.callback = source;
        this.resultSource = callback;
    }

    @Override
    public final void run() {
        // This starts empty so that the finally block sends an empty list when the service is
        // missing or the remote call throws.
        ArrayList dataItems = new ArrayList<>();

        try {
            RemoteService service = this.sessionRef.remoteService;
            if (service == null) {
                this.sessionRef.owner.getLogger().errorLogger.logWithTwoValues(
                        XorStrings.decodeXor(
                                "",
                                ""
                        ),
                        key,
                        value
                );

            } else {
                // The parcel is checked only on the path that actually calls the service; a null
                // parcel throws here, and the finally block still sends the empty list.
                Checks.checkNotNull(this.callback);
                dataItems = MeasurementUtils
                        .eventsToBundles(service.getUserProperties(key, value, this.callback));

                // This is recorded only after getUserProperties has returned; a RemoteException
                // skips it.
                sessionRef.markConnectionAttempt();
            }
        } catch (RemoteException exception) {
            sessionRef.owner.getLogger().errorLogger.logWithThreeValues(
                    XorStrings.decodeXor(
                            "",
                            ""
                    ),
                    key,
                    value,
                    exception
            );
        } finally {
            this.sessionRef.owner.getUtils().sendParcelableArrayList(this.resultSource, dataItems);
        }
    }
}
