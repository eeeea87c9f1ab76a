/*
 * A single Runnable that carries one of three jobs, chosen by the constructor that built it and
 * recorded in mode. Mode 0 queues an asynchronous query on the upload client, and mode 1 turns a
 * redirect URI and a data string into logged events and a user attribute. Mode 2 uploads an event,
 * or a batch, through the remote service. The untyped fields target, payload and extra hold
 * different types per mode, and run casts them back according to mode, so each field must hold the
 * type its constructor stored.
 */
package app.measurement;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

import app.analytics.ComponentHolder;
import app.service.remote.Checks;
import app.util.XorStrings;

public final class MeasurementTask2 implements Runnable {

    /**
     * Per mode this is an EventManager (0), an ActivityLifecycleTracker (1) or an UploadClient
     * (2).
     */
    public final Object target;

    /**
     * Mode 0: payload holds the AtomicReference and extra holds the parameter key.
     */
    public MeasurementTask2(EventManager eventManager, AtomicReference atomicRef, String eventName, String paramKey, boolean preferResponse) {
        this.mode = 0;
        this.target = eventManager;
        this.payload = atomicRef;
        this.eventName = eventName;
        this.extra = paramKey;
        this.flag = preferResponse;
    }

    /**
     * Per mode this is an AtomicReference (0), a redirect Uri (1) or an AppInfoParcel (2).
     */
    public final Object payload;

    /**
     * Per mode this is a String key (0), a String data string (1) or an Event (2).
     */
    public final Object extra;

    public final String eventName;
    public final boolean flag;

    /**
     * Mode 2: flag records whether the upload is batched, and extra holds the single Event.
     */
    public MeasurementTask2(UploadClient sessionEventStore, AppInfoParcel parcel, boolean batched, Event event, String eventName) {
        this.mode = 2;
        this.target = sessionEventStore;
        this.payload = parcel;
        this.flag = batched;
        this.extra = event;
        this.eventName = eventName;
    }

    /**
     * Mode 1: flag asks for the redirect URI to be processed, and extra holds the raw data string.
     */
    public MeasurementTask2(ActivityLifecycleTracker tracker, boolean preview, Uri redirectUri, String eventName, String dataString) {
        this.mode = 1;
        this.target = tracker;
        this.flag = preview;
        this.payload = redirectUri;
        this.eventName = eventName;
        this.extra = dataString;
    }

    public final int mode;

    @Override
    public final void run() {

        // This stays null unless mode 2 runs unbatched.
        Event event = null;
        switch (mode) {
            case 0: {
                // getJobStore throws IllegalStateException when the owner's upload client is not
                // set or not started.
                UploadClient uploadClient = ((EventManager) target).owner.getJobStore();
                AtomicReference atomicRef = (AtomicReference) payload;
                String eventName = this.eventName;
                String paramKey = (String) extra;

                boolean preferResponse = this.flag;
                // The client is stopped and then started again before its upload options are built
                // with false. The query task receives those options and the shared reference, and
                // is handed to runWhenConnected instead of running here.
                uploadClient.stop();
                uploadClient.ensureStarted();
                AppInfoParcel parcel = uploadClient.buildUploadOptions(false);
                uploadClient.runWhenConnected(new AsyncQueryTask(uploadClient, atomicRef, eventName, paramKey, parcel, preferResponse));
                break;
            }

            case 1: {
                ActivityLifecycleTracker tracker = (ActivityLifecycleTracker) target;
                boolean preview = this.flag;
                Uri redirectUri = (Uri) payload;
                String eventName = this.eventName;

                String dataString = (String) extra;

                tracker.host.stop();

                try {
                    MeasurementUtils utils = tracker.host.owner.getUtils();

                    ComponentHolder.verify();
                    // The config match is read once here and reused for both ways of parsing the
                    // data string below.
                    boolean isPackHost0 = tracker.host.owner.configStore.checkValueMatches(null, CacheSpecs.primeSpecQ);

                    Bundle extras = null;

                    // The data string is sorted into three cases. If it contains any of seven
                    // markers, it is parsed as a prefixed URI. Otherwise, with the config match
                    // and one further marker, it is parsed with true. Anything else only logs, and
                    // extras stays null.
                    if (!TextUtils.isEmpty(dataString)) {
                        if (dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        ))
                                || dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        ))
                                || dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        ))
                                || dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        ))
                                || dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        ))
                                || dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        ))
                                || dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        ))
                        ) {
                            extras = utils.bundleFromUri(Uri.parse(XorStrings.decodeXor(
                                    "",
                                    ""
                            ).concat(dataString)), isPackHost0);
                            // bundleFromUri may return null, so the extras are tagged only when a
                            // bundle was produced.
                            if (extras != null) {
                                extras.putString(XorStrings.decodeXor(
                                        "",
                                        ""
                                ), XorStrings.decodeXor(
                                        "",
                                        ""
                                ));
                            }
                        } else if (!isPackHost0 || !dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        ))) {
                            utils.owner.getLogger().debugLogger.logMessage(XorStrings.decodeXor(
                                    "",
                                    ""
                            ));
                        } else {
                            // This branch is reached only when isPackHost0 is true, so passing
                            // true matches the earlier call.
                            extras = utils.bundleFromUri(Uri.parse(XorStrings.decodeXor(
                                    "",
                                    ""
                            ).concat(dataString)), true);
                            if (extras != null) {
                                extras.putString(XorStrings.decodeXor(
                                        "",
                                        ""
                                ), XorStrings.decodeXor(
                                        "",
                                        ""
                                ));
                            }
                        }
                    }

                    // The redirect URI is parsed separately, with the config match read again, and
                    // is logged and recorded only when parsing yields a bundle.
                    if (preview) {
                        MeasurementUtils previewUtils = tracker.host.owner.getUtils();
                        ComponentHolder.verify();
                        boolean isPackHost1 = tracker.host.owner.configStore.checkValueMatches(null, CacheSpecs.primeSpecQ);
                        Bundle params = previewUtils.bundleFromUri(redirectUri, isPackHost1);
                        if (params != null) {
                            params.putString(XorStrings.decodeXor(
                                    "",
                                    ""
                            ), XorStrings.decodeXor(
                                    "",
                                    ""
                            ));
                            if (!params.containsKey(XorStrings.decodeXor(
                                    "",
                                    ""
                            ))) {
                                // A value from the data-string bundle is copied in, formatted,
                                // only when the redirect bundle lacks that key and the data-string
                                // bundle has one.
                                if (extras != null && extras.containsKey(XorStrings.decodeXor(
                                        "",
                                        ""
                                ))) {
                                    params.putString(XorStrings.decodeXor(
                                            "",
                                            ""
                                    ), String.format(XorStrings.decodeXor(
                                            "",
                                            ""
                                    ), extras.getString(XorStrings.decodeXor(
                                            "",
                                            ""
                                    ))));
                                }
                            }
                            // Each bundle is logged through logEventWithDefaults before
                            // measurementHelper.record receives the same bundle.
                            tracker.host.logEventWithDefaults(eventName, XorStrings.decodeXor(
                                    "",
                                    ""
                            ), params);
                            tracker.host.measurementHelper.record(eventName, params);
                        }
                    }
                    if (!TextUtils.isEmpty(dataString)) {
                        tracker.host.owner.getLogger().debugLogger.logWithValue(XorStrings.decodeXor(
                                "",
                                ""
                        ), dataString);
                        // When primeSpecA matches, the parsed extras are logged and recorded, or a
                        // debug message notes their absence. Either way the user attribute is then
                        // cleared with null.
                        if (tracker.host.owner.configStore.checkValueMatches(null, CacheSpecs.primeSpecA)) {
                            if (extras != null) {
                                tracker.host.logEventWithDefaults(eventName, XorStrings.decodeXor(
                                        "",
                                        ""
                                ), extras);
                                tracker.host.measurementHelper.record(eventName, extras);
                            } else {
                                tracker.host.owner.getLogger().debugLogger.logWithValue(XorStrings.decodeXor(
                                        "",
                                        ""
                                ), dataString);
                            }
                            EventManager actTracker = tracker.host;
                            XorStrings.decodeXor(
                                    "",
                                    ""
                            );
                            XorStrings.decodeXor(
                                    "",
                                    ""
                            );
                            actTracker.setUserAttribute(null);
                        } else if (dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        ))
                                && (dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        )) || dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        ))
                                || dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        )) || dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        )) || dataString.contains(XorStrings.decodeXor(
                                "",
                                ""
                        )))
                        ) {
                            if (!TextUtils.isEmpty(dataString)) {
                                EventManager actTracker = tracker.host;
                                XorStrings.decodeXor(
                                        "",
                                        ""
                                );
                                XorStrings.decodeXor(
                                        "",
                                        ""
                                );
                                actTracker.setUserAttribute(dataString);
                            }
                        } else {
                            tracker.host.owner.getLogger().debugLogger.logMessage(XorStrings.decodeXor(
                                    "",
                                    ""
                            ));
                        }
                    }
                } catch (RuntimeException e) {
                    tracker.host.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor(
                            "",
                            ""
                    ), e);
                }
                break;
            }
            default: {
                // Any mode other than 0 and 1 lands here, and target must then be an UploadClient.
                UploadClient uploadClient = (UploadClient) target;
                RemoteService service = uploadClient.remoteService;

                // With no service, the task logs and returns before markConnectionAttempt, so no
                // attempt is recorded.
                if (service == null) {
                    uploadClient.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor(
                            "",
                            ""
                    ));
                    return;
                }
                // A null parcel throws here, before any upload starts.
                Checks.checkNotNull((AppInfoParcel) payload);
                // the event is only passed along when the task is not batched
                if (!flag) {
                    event = (Event) this.extra;
                }
                // In batched mode event is null, and uploadBatches receives only the service and
                // the parcel contents.
                uploadClient.uploadBatches(service, event, (AppInfoParcel) payload);
                // This is reached only when uploadBatches returns normally.
                uploadClient.markConnectionAttempt();
            }
        }
    }
}
