/*
 * Relays each event unchanged to the delegate's i method. A RemoteException from the delegate is
 * logged as a warning through the service's measurement system and not rethrown, so the caller
 * never sees it.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import app.util.XorStrings;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class AppMeasurementEventForwarder implements EventListener {
    public final AppMeasurementDynamiteService service;
    public final y1.w0_2 delegate;

    public AppMeasurementEventForwarder(AppMeasurementDynamiteService appMeasurementDynamiteService, y1.w0_2 delegate) {
        this.service = appMeasurementDynamiteService;
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle bundle, long timestamp) {
        try {
            // keeps the checked catch below legal
            if (false) {
                throw (RemoteException) null;
            }
            this.delegate.i(origin, name, bundle, timestamp);
        } catch (RemoteException e) {
            MeasurementSystem appContext = this.service.measurementSystem;
            // With no measurement system on the service, the failure is dropped without logging.
            if (appContext != null) {
                appContext.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            }
        }
    }
}
