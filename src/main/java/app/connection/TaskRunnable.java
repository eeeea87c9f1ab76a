/*
 * Runnable with two jobs, chosen by kind. Kind 2 takes an EventManager and stops its measurement
 * executor. If a deep link is stored, it logs an event: a fixed one with a flag of 1 when the link
 * is stale, otherwise one named by the URL's path that carries the query parameters and a time
 * value. It then resets the stored time to 0. Any other kind takes a MeasurementServiceConnection,
 * drops its owner's remote service and flushes pending tasks.
 */
package app.connection;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.measurement.EventManager;
import app.measurement.DeepLinkRecorder;
import app.measurement.UploadClient;
import app.measurement.MeasurementServiceConnection;
import app.util.XorStrings;

import com.google.android.gms.common.ConnectionResult;

import java.util.Iterator;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public TaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The payload must be an EventManager here, or the cast throws ClassCastException.
            case 2: {
                DeepLinkRecorder w = ((EventManager) this.payload).measurementHelper;
                w.app.getExecutor().stop();
                // Returning here also skips the reset of deepLinkTime at the end.
                if (!w.hasStoredLink()) {
                    return;
                }

                if (w.isLinkStale()) {
                    w.app.getSettings().deepLinkUrl.set(null);
                    Bundle bundle = new Bundle();
                    bundle.putString(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                    bundle.putString(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                    bundle.putString(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                    bundle.putLong(XorStrings.decodeXor("", ""), 1L);
                    w.app.getEventHandler().logEventWithDefaults(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), bundle);
                } else {
                    String url = w.app.getSettings().deepLinkUrl.get();
                    if (TextUtils.isEmpty(url)) {
                        w.app.getLogger().warnLogger.logMessage(XorStrings.decodeXor("", ""));
                    } else {
                        // Rounds down to whole hours. For example, 9,000,000 ms gives 2 hours, and
                        // the bundle gets (2 - 1) * 3,600,000 = 3,600,000: one hour less than the
                        // rounded time. A stored time under one hour gives -3,600,000.
                        long hours = w.app.getSettings().deepLinkTime.get() / 3600000L;
                        Uri uri = Uri.parse(url);
                        Bundle parameters = new Bundle();
                        Pair<String, Bundle> pair = new Pair<>(uri.getPath(), parameters);
                        Iterator names = uri.getQueryParameterNames().iterator();

                        while (names.hasNext()) {
                            String name = (String) names.next();
                            // For a repeated name, getQueryParameter gives the first value, so
                            // later values are dropped.
                            parameters.putString(name, uri.getQueryParameter(name));
                        }

                        ((Bundle) pair.second).putLong(XorStrings.decodeXor("", ""), (-1L + hours) * 3600000L);
                        String eventName = (String) pair.first;
                        // A URL with no path falls back to a fixed event name.
                        if (pair.first == null) {
                            eventName = XorStrings.decodeXor("", "");
                        }

                        w.app.getEventHandler().logEventWithDefaults(eventName, XorStrings.decodeXor("", ""), (Bundle) pair.second);
                    }

                    // The URL is cleared whether an event was logged or only a warning.
                    w.app.getSettings().deepLinkUrl.set(null);
                }

                w.app.getSettings().deepLinkTime.set(0L);
                return;
            }
            default: {
                // Any kind other than 2 expects a MeasurementServiceConnection payload.
                UploadClient manager = ((MeasurementServiceConnection) this.payload).owner;
                // Cleared before flushPendingTasks runs, so the flush sees no remote service.
                manager.remoteService = null;
                manager.flushPendingTasks();
            }
        }
    }
}
