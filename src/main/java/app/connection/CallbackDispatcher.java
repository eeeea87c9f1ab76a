/*
 * Deferred task that runs one of four jobs chosen by action, casting target, argument and extra to
 * types that depend on that code. Codes 1, 2 and 3 hand a conditional event, an event or a user
 * property, with its app info, to an AppServiceStub host, and each host call is preceded by
 * acquireProcessLock. Any other code asks an UploadClient's remote service for the app instance id
 * and hands it to a thread waiting on a shared AtomicReference. The casts are unchecked, so
 * objects that do not match the code fail with ClassCastException inside run.
 */
package app.connection;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import app.analytics.AnalyticsException;
import app.analytics.ConfigHolder;
import app.compat.CompatHelper;
import app.measurement.AppInfoParcel;
import app.measurement.AppServiceStub;
import app.measurement.BackgroundUploader;
import app.measurement.ConditionalEvent;
import app.measurement.ConsentType;
import app.measurement.Event;
import app.measurement.EventParams2;
import app.measurement.LogEntryHelper;
import app.measurement.RemoteService;
import app.measurement.ResponseCache;
import app.measurement.Store;
import app.measurement.TableCodec;
import app.measurement.UploadClient;
import app.measurement.UserPropertyParcel;
import app.service.remote.Checks;
import app.util.XorStrings;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackDispatcher implements Runnable {

    // Selects which of the deferred tasks run() performs.
    public final int action;

    /**
     * For codes 1 to 3, an AppServiceStub whose host does the work; for any other code, an
     * UploadClient.
     */
    public final Object target;

    /**
     * ConditionalEvent for code 1, Event for 2, UserPropertyParcel for 3; for any other code, the
     * AtomicReference that carries the instance id and also serves as the wait/notify monitor.
     */
    public final Object argument;

    /**
     * The AppInfoParcel for every code; on the instance id path it must be non-null, or
     * checkNotNull rejects it.
     */
    public final Object extra;

    public CallbackDispatcher(Object target, Object argument, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int action = this.action;
        Bundle bundle = null;
        if (action != 1) {
            Event event;
            if (action != 2) {
                if (action != 3) {
                    // Holding the reference's monitor is required for notify(). Every branch
                    // below, including the unexpected-throwable path, calls notify, so a thread
                    // waiting on the reference is woken whatever happens.
                    synchronized (((AtomicReference) this.argument)) {
                        try {
                            // Without analytics storage consent, the stored id is wiped from prefs
                            // and settings and the waiter receives null; the remote service is not
                            // contacted.
                            if (((UploadClient) this.target).components.getSettings().getPolicy().isEnabled(ConsentType.ANALYTICS_STORAGE)) {
                                RemoteService remoteService = ((UploadClient) this.target).remoteService;
                                // With no connected service, the error is logged and the reference
                                // is left unchanged, so the waiter sees whatever value it already
                                // held.
                                if (remoteService == null) {
                                    ((UploadClient) this.target).components.getLogger().error.logMessage(XorStrings.decodeXor("", ""));
                                    ((AtomicReference) this.argument).notify();
                                } else {
                                    Checks.checkNotNull((AppInfoParcel) this.extra);
                                    ((AtomicReference) this.argument).set(remoteService.getAppInstanceId((AppInfoParcel) this.extra));
                                    // The id is read back from the reference. A null answer is not
                                    // persisted, so ids saved earlier in prefs and settings stay
                                    // in place.
                                    String str = (String) ((AtomicReference) this.argument).get();
                                    if (str != null) {
                                        ((UploadClient) this.target).components.getPrefs().appInstanceIdRef.set(str);
                                        ((UploadClient) this.target).components.getSettings().settingStore.set(str);
                                    }
                                    ((UploadClient) this.target).markConnectionAttempt();
                                    ((AtomicReference) this.argument).notify();
                                }
                            } else {
                                ((UploadClient) this.target).components.getLogger().info.logMessage(XorStrings.decodeXor("", ""));
                                ((UploadClient) this.target).components.getPrefs().appInstanceIdRef.set(null);
                                ((UploadClient) this.target).components.getSettings().settingStore.set(null);
                                ((AtomicReference) this.argument).set(null);
                                ((AtomicReference) this.argument).notify();
                            }
                        } catch (RemoteException e) {
                            ((UploadClient) this.target).components.getLogger().error.logWithValue(XorStrings.decodeXor("", ""), e);
                            ((AtomicReference) this.argument).notify();
                        } catch (Throwable th) {
                            ((AtomicReference) this.argument).notify();
                            // Rethrown only after notify, so a waiting caller is not left blocked
                            // when the remote call fails with something other than
                            // RemoteException.
                            throw th;
                        }
                    }
                } else {
                    AppServiceStub stub = (AppServiceStub) this.target;
                    UserPropertyParcel userProperty = (UserPropertyParcel) this.argument;
                    AppInfoParcel appInfo = (AppInfoParcel) this.extra;
                    stub.host.acquireProcessLock();
                    // Code 3: a null value sends only the property name to setUserProperty; a
                    // non-null value passes the whole parcel to storeUserProperty.
                    if (userProperty.getValue() == null) {
                        stub.host.setUserProperty(userProperty.name, appInfo);
                    } else {
                        stub.host.storeUserProperty(userProperty, appInfo);
                    }
                }
            } else {
                // Code 2: the event may be renamed, or routed through a per-app ConfigHolder,
                // before the host processes it.
                AppServiceStub stub2 = (AppServiceStub) this.target;
                event = (Event) this.argument;
                AppInfoParcel appInfo2 = (AppInfoParcel) this.extra;
                Objects.requireNonNull(stub2);
                // An event with this decoded name, non-empty params and one of two decoded values
                // under the decoded key is replaced by a copy carrying a new decoded name. The
                // copy keeps params, origin and timestamp, and the original Event is not modified.
                if (XorStrings.decodeXor("", "").equals(event.name)) {
                    EventParams2 params = event.params;
                    if (!(params == null || params.extras.size() == 0)) {
                        EventParams2 params2 = event.params;
                        String key = XorStrings.decodeXor("", "");
                        String string = params2.extras.getString(key);
                        if (XorStrings.decodeXor("", "").equals(string) || XorStrings.decodeXor("", "").equals(string)) {
                            LogEntryHelper logEntryHelper = stub2.host.getLogger().debugLogger;
                            String eventText = event.toString();
                            logEntryHelper.logWithValue(XorStrings.decodeXor("", ""), eventText);
                            EventParams2 params3 = event.params;
                            String origin = event.origin;
                            long timestamp = event.timestamp;
                            String newName = XorStrings.decodeXor("", "");
                            event = new Event(newName, params3, origin, timestamp);
                        }
                    }
                }
                ResponseCache responseCache = stub2.host.appContext;
                BackgroundUploader.requireInitialized(responseCache);
                // Only apps flagged in the response cache take the ConfigHolder path; others fall
                // straight through to the final processEvent.
                if (responseCache.hasFlag(appInfo2.appId)) {
                    LogEntryHelper logEntryHelper2 = stub2.host.getLogger().warn;
                    String appId = appInfo2.appId;
                    logEntryHelper2.logWithValue(XorStrings.decodeXor("", ""), appId);
                    ResponseCache responseCache2 = stub2.host.appContext;
                    BackgroundUploader.requireInitialized(responseCache2);
                    String cacheKey = appInfo2.appId;
                    ConfigHolder configHolder = null;
                    // An empty app id skips the lookup and leaves configHolder null. That case
                    // logs a warning and then processes the event normally.
                    if (!TextUtils.isEmpty(cacheKey)) {
                        configHolder = (ConfigHolder) responseCache2.lruMap.get(cacheKey);
                    }
                    if (configHolder != null) {
                        boolean offered = false;
                        try {
                            Store store = stub2.host.serializer;
                            BackgroundUploader.requireInitialized(store);
                            // Any AnalyticsException while converting or offering leaves offered
                            // false, so the event is logged as refused and then processed the
                            // usual way below.
                            Map bundleToMap = store.bundleToMap(event.params.getExtras(), true);
                            String recordName = event.name;
                            // The event name is mapped through the TableCodec tables; when
                            // lookupArrayValue returns null, the record keeps the original name.
                            String lookupArrayValue = CompatHelper.lookupArrayValue(event.name, TableCodec.reverseTable, TableCodec.forwardTable);
                            if (lookupArrayValue != null) {
                                recordName = lookupArrayValue;
                            }
                            long recordTime = event.timestamp;
                            EventRecord eventRecord = new EventRecord(recordName, recordTime, bundleToMap);
                            offered = configHolder.offer(eventRecord);
                        } catch (AnalyticsException exception) {
                            stub2.host.getLogger().error.logWithTwoValues(XorStrings.decodeXor("", ""), appInfo2.appInstanceId, event.name);
                        }
                        if (offered) {
                            // When the holder reports full, the event that gets processed is
                            // rebuilt from the record at pending.head instead of the incoming one.
                            if (configHolder.isFull()) {
                                stub2.host.getLogger().warn.logWithValue(XorStrings.decodeXor("", ""), event.name);
                                Store store2 = stub2.host.serializer;
                                BackgroundUploader.requireInitialized(store2);
                                event = store2.toEvent((EventRecord) configHolder.pending.head);
                            }
                            // The current event is processed first, then each record in
                            // pending.batch in list order. Each record is converted back to an
                            // Event and processed after its own acquireProcessLock call.
                            stub2.host.acquireProcessLock();
                            stub2.host.processEvent(event, appInfo2);
                            if (!((List) configHolder.pending.batch).isEmpty()) {
                                for (EventRecord record : (List<EventRecord>) configHolder.pending.batch) {
                                    stub2.host.getLogger().warn.logWithValue(XorStrings.decodeXor("", ""), record.name);
                                    Store store3 = stub2.host.serializer;
                                    BackgroundUploader.requireInitialized(store3);
                                    Event batchEvent = store3.toEvent(record);
                                    stub2.host.acquireProcessLock();
                                    stub2.host.processEvent(batchEvent, appInfo2);
                                }
                            }
                            // Returning here keeps the final processEvent below from handling the
                            // same event a second time.
                            return;
                        }
                        stub2.host.getLogger().warn.logWithValue(XorStrings.decodeXor("", ""), event.name);
                    } else {
                        stub2.host.getLogger().warn.logWithValue(XorStrings.decodeXor("", ""), appInfo2.appId);
                    }
                }
                // Reached when the app is not flagged, no holder exists, or the offer failed or
                // was refused.
                stub2.host.acquireProcessLock();
                stub2.host.processEvent(event, appInfo2);
            }
        } else {
            // Code 1: a conditional event whose user property value is null goes to updateEvent;
            // any other goes to upsertEvent.
            AppServiceStub stub3 = (AppServiceStub) this.target;
            ConditionalEvent conditionalEvent = (ConditionalEvent) this.argument;
            AppInfoParcel appInfo3 = (AppInfoParcel) this.extra;
            stub3.host.acquireProcessLock();
            if (conditionalEvent.userProperty.getValue() == null) {
                stub3.host.updateEvent(conditionalEvent, appInfo3);
            } else {
                stub3.host.upsertEvent(conditionalEvent, appInfo3);
            }
        }
    }
}
