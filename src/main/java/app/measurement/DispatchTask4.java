/*
 * Runs one of four worker-side jobs chosen by kind, each casting first and second to the types
 * that job expects. Kinds 1 and 2 take the host's process lock and then store a conditional event
 * or an app record, and kind 3 forwards a service disconnect to UploadClient. Kind 0 starts up a
 * MeasurementSystem: it builds and wires its stores, resolves consent, resets stored state when
 * app IDs change and, when measurement is enabled, starts uploading. Any other kind does nothing.
 */
package app.measurement;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import app.measurement.AppMetadata2;
import app.analytics.FeatureGate;
import app.compat.PackageInfoProvider;
import app.service.remote.Checks;
import app.util.XorStrings;
import app.analytics.SessionEvent;

import java.util.concurrent.atomic.AtomicReference;

public final class DispatchTask4 implements Runnable {
   /**
    * Selects the switch branch; the casts of first and second are valid only for the matching
    * kind, so a mismatched pair throws ClassCastException.
    */
   public final int kind;
   public final Object second;
   public final Object first;

   public DispatchTask4(Object second, Object first, int kind) {
      this.kind = kind;
      this.second = second;
      this.first = first;
   }

   @Override
   public final void run() {
      AppInfoParcel record;
      switch (this.kind) {
         case 1:
            ((AppServiceStub)this.second).host.acquireProcessLock();
            ConditionalEvent event = (ConditionalEvent)this.first;
            String appId;
            // A conditional event whose user property has a value is upserted, and one with a null
            // value goes through updateEvent; in both cases nothing is written when buildRecord
            // returns null for the app ID.
            if (event.userProperty.getValue() != null) {
               AppMeasurement uploader = ((AppServiceStub)this.second).host;
               ConditionalEvent conditionalEvent = (ConditionalEvent)this.first;
               appId = conditionalEvent.appId;
               Checks.checkNotNull(appId);
               record = uploader.buildRecord(appId);
               if (record != null) {
                  uploader.upsertEvent(conditionalEvent, record);
               }
            } else {
               AppMeasurement uploader = ((AppServiceStub)this.second).host;
               ConditionalEvent conditionalEvent = (ConditionalEvent)this.first;
               appId = conditionalEvent.appId;
               Checks.checkNotNull(appId);
               record = uploader.buildRecord(appId);
               if (record != null) {
                  uploader.updateEvent(conditionalEvent, record);
               }
            }

            return;
         case 2:
            ((AppServiceStub)this.second).host.acquireProcessLock();
            AppMeasurement appUploader = ((AppServiceStub)this.second).host;
            AppInfoParcel parcel = (AppInfoParcel)this.first;
            // The worker-thread, started and non-empty app ID checks all run before
            // upsertAppRecord touches storage.
            appUploader.getExecutor().checkOnWorkerThread();
            appUploader.requireStarted();
            Checks.checkNotEmpty(parcel.appId);
            appUploader.upsertAppRecord(parcel);
            return;
         case 3:
            UploadClient.handleDisconnect(((MeasurementServiceConnection)this.second).owner, (ComponentName)this.first);
            return;
         case 0: {
            MeasurementSystem system = (MeasurementSystem)this.second;
            AppMetadata2 handler = (AppMetadata2)this.first;
            system.getExecutor().checkOnWorkerThread();
            XorStrings.decodeXor("", "");
            // The four components are created, initialized and stored on the system in this order,
            // before the event and utility stores are set up.
            AccountSession accountSession = new AccountSession(system);
            accountSession.initialize();
            system.consentStore = accountSession;
            AppMetadata appMetadata = new AppMetadata(system, handler.firstOpenTimestamp);
            appMetadata.initialize();
            system.userStore = appMetadata;
            StartupComponent startupComponent = new StartupComponent(system);
            startupComponent.initialize();
            system.startupComponent = startupComponent;
            UploadClient uploadClient = new UploadClient(system);
            uploadClient.initialize();
            system.sessionStore = uploadClient;
            system.eventStore.init();
            system.utilsStore.init();
            // finishes the user store's set-up and counts it as initialized
            AppMetadata userStore = system.userStore;
            // Starting the user store twice throws. Otherwise it is set up, the system's
            // pendingCount is incremented, and started is set so this check stops a second start.
            if (userStore.started) {
               throw new IllegalStateException(XorStrings.decodeXor("", ""));
            }

            userStore.initAppMetadata();
            userStore.system.pendingCount.incrementAndGet();
            userStore.started = true;
            LogEntryHelper infoLog = system.getLogger().infoLog;
            system.configStore.getVersionCode();
            infoLog.logWithValue(XorStrings.decodeXor("", ""), 76003L);
            system.getLogger().infoLog.logMessage(XorStrings.decodeXor("", ""));
            String appIdentifier = appMetadata.getPackageName();
            if (TextUtils.isEmpty(system.packageName)) {
               if (system.getUtils().matchesStoredValue(appIdentifier)) {
                  system.getLogger().infoLog.logMessage(XorStrings.decodeXor("", ""));
               } else {
                  LogEntryHelper identifierLog = system.getLogger().infoLog;
                  String identifierText = String.valueOf(appIdentifier);
                  identifierLog.logMessage(XorStrings.decodeXor("", "").concat(identifierText));
               }
            }

            system.getLogger().verboseLog.logMessage(XorStrings.decodeXor("", ""));
            // A mismatch between initCount and pendingCount is logged as an error with both
            // values, but start-up continues.
            if (system.initCount != system.pendingCount.get()) {
               LogEntryHelper errorLog = system.getLogger().errorLog;
               Integer expectedCount = system.initCount;
               Integer actualCount = system.pendingCount.get();
               errorLog.logWithTwoValues(XorStrings.decodeXor("", ""), expectedCount, actualCount);
            }

            system.initialized = true;
            MeasurementSystem owner = (MeasurementSystem)this.second;
            SessionEvent metadata = ((AppMetadata2)this.first).appInfo;
            owner.getExecutor().checkOnWorkerThread();
            ConsentSettings storedConsent = owner.getEventStore().getStoredSource();
            PreferencesStore eventStore = owner.getEventStore();
            eventStore.checkOnWorkerThread();
            SharedPreferences preferences = eventStore.getPreferences();
            String sourceKey = XorStrings.decodeXor("", "");
            int source = 100;
            // A missing key reads as 100, which is not among the values tested below, so a first
            // run never takes the default-consent branch.
            int storedSource = preferences.getInt(sourceKey, 100);
            MetaDataFlags firstFlags = owner.configStore;
            MeasurementSystem firstFlagsOwner = firstFlags.system;
            Boolean firstSetting = firstFlags.readBoolean(XorStrings.decodeXor("", ""));
            MetaDataFlags secondFlags = owner.configStore;
            MeasurementSystem secondFlagsOwner = secondFlags.system;
            Boolean secondSetting = secondFlags.readBoolean(XorStrings.decodeXor("", ""));
            // consent comes from the manifest flags, else from the stored source, else from the metadata bundle
            ConsentSettings newConsent;
            // Manifest flags win only when at least one is set and isInSample(-10) holds; for
            // example, first flag true and second unset give ConsentSettings(true, null) with
            // source -10.
            if (firstSetting == null && secondSetting == null || !owner.getEventStore().isInSample(-10)) {
               // With a GMP app ID and a stored source of 0, 10, 30 or 40, default consent is
               // applied with source -10 and no further consent is set here.
               if (!TextUtils.isEmpty(owner.getUserStore().getGmpAppId()) && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)) {
                  owner.getActivityTracker().setConsent(ConsentSettings.DEFAULT, -10, owner.startTime);
                  newConsent = null;
               } else if (TextUtils.isEmpty(owner.getUserStore().getGmpAppId()) && metadata != null && metadata.params != null && owner.getEventStore().isInSample(30)) {
                  newConsent = ConsentSettings.fromBundle(metadata.params);
                  if (!newConsent.equals(ConsentSettings.DEFAULT)) {
                     source = 30;
                  } else {
                     newConsent = null;
                  }
               } else {
                  newConsent = null;
               }
            } else {
               newConsent = new ConsentSettings(firstSetting, secondSetting);
               source = -10;
            }

            if (newConsent != null) {
               owner.getActivityTracker().setConsent(newConsent, source, owner.startTime);
               storedConsent = newConsent;
            }

            // Receives the consent just applied if there was one, otherwise the consent read from
            // the event store at the start.
            owner.getActivityTracker().updateConsentEnabled(storedConsent);
            // A zero maxAge is treated as unset and is seeded with the system start time.
            if (owner.getEventStore().maxAge.get() == 0L) {
               LogEntryHelper traceLog = owner.getLogger().verboseLogger;
               Long startTime = owner.startTime;
               traceLog.logWithValue(XorStrings.decodeXor("", ""), startTime);
               owner.getEventStore().maxAge.set(owner.startTime);
            }

            DeepLinkRecorder recorder = owner.getActivityTracker().measurementHelper;
            // A stored deep link that is stale has its secondary ID cleared.
            if (recorder.hasStoredLink() && recorder.isLinkStale()) {
               recorder.app.getEventStore().secondaryId.setValue(null);
            }

            // With measurement disabled, this branch only logs: when consent is granted, missing
            // permissions are reported, and so are a disabled receiver or service unless the
            // package is restricted or checks are disabled.
            if (!owner.isMeasurementEnabled()) {
               if (owner.isConsentGranted()) {
                  if (!owner.getUtils().checkPermission(XorStrings.decodeXor("", ""))) {
                     owner.getLogger().errorLog.logMessage(XorStrings.decodeXor("", ""));
                  }

                  if (!owner.getUtils().checkPermission(XorStrings.decodeXor("", ""))) {
                     owner.getLogger().errorLog.logMessage(XorStrings.decodeXor("", ""));
                  }

                  if (!PackageInfoProvider.forContext(owner.context).isRestricted() && !owner.configStore.isChecksDisabled()) {
                     if (!MeasurementUtils.isReceiverEnabled(owner.context)) {
                        owner.getLogger().errorLog.logMessage(XorStrings.decodeXor("", ""));
                     }

                     if (!MeasurementUtils.isServiceEnabledForSdk(owner.context)) {
                        owner.getLogger().errorLog.logMessage(XorStrings.decodeXor("", ""));
                     }
                  }

                  owner.getLogger().errorLog.logMessage(XorStrings.decodeXor("", ""));
               }
            } else {
               // The labelled block is left early only when both the GMP app ID and the GA app ID
               // are empty, which skips the change check and the writes of both IDs.
               checkAppIds: {
                  if (TextUtils.isEmpty(owner.getUserStore().getGmpAppId())) {
                     AppMetadata idCheckMetadata = owner.getUserStore();
                     idCheckMetadata.ensureInitialized();
                     if (TextUtils.isEmpty(idCheckMetadata.gaAppId)) {
                        break checkAppIds;
                     }
                  }

                  MeasurementUtils utils = owner.getUtils();
                  String gmpAppId = owner.getUserStore().getGmpAppId();
                  PreferencesStore gmpStore = owner.getEventStore();
                  gmpStore.checkOnWorkerThread();
                  String storedGmpAppId = gmpStore.getPreferences().getString(XorStrings.decodeXor("", ""), null);
                  AppMetadata gaMetadata = owner.getUserStore();
                  gaMetadata.ensureInitialized();
                  String gaAppId = gaMetadata.gaAppId;
                  PreferencesStore gaStore = owner.getEventStore();
                  gaStore.checkOnWorkerThread();
                  // isValueChanged is given the current and stored GMP app IDs and the current and
                  // stored GA app IDs; when it reports a change, the stored state tied to the old
                  // IDs is reset.
                  if (utils.isValueChanged(gmpAppId, storedGmpAppId, gaAppId, gaStore.getPreferences().getString(XorStrings.decodeXor("", ""), null))) {
                     owner.getLogger().infoLog.logMessage(XorStrings.decodeXor("", ""));
                     PreferencesStore optOutStore = owner.getEventStore();
                     optOutStore.checkOnWorkerThread();
                     // The opt-out value is read before the preferences are cleared and written
                     // back afterwards, so that setting alone survives the reset.
                     Boolean optOut = optOutStore.getStoredOptOut();
                     SharedPreferences.Editor resetEditor = optOutStore.getPreferences().edit();
                     resetEditor.clear();
                     resetEditor.apply();
                     if (optOut != null) {
                        optOutStore.setStoredOptOut(optOut);
                     }

                     // The session store is cleared and its service connection is dropped and
                     // reopened before maxAge and the stored ID are reset.
                     owner.getSessionStore().clear();
                     owner.sessionStore.disconnect();
                     owner.sessionStore.connectToService();
                     owner.getEventStore().maxAge.set(owner.startTime);
                     owner.getEventStore().storedId.setValue(null);
                  }

                  // Both current IDs are written after the check so the next start compares
                  // against them; apply writes asynchronously.
                  PreferencesStore gmpWriteStore = owner.getEventStore();
                  String newGmpAppId = owner.getUserStore().getGmpAppId();
                  gmpWriteStore.checkOnWorkerThread();
                  SharedPreferences.Editor gmpEditor = gmpWriteStore.getPreferences().edit();
                  gmpEditor.putString(XorStrings.decodeXor("", ""), newGmpAppId);
                  gmpEditor.apply();
                  PreferencesStore gaWriteStore = owner.getEventStore();
                  AppMetadata gaWriteMetadata = owner.getUserStore();
                  gaWriteMetadata.ensureInitialized();
                  String newGaAppId = gaWriteMetadata.gaAppId;
                  gaWriteStore.checkOnWorkerThread();
                  SharedPreferences.Editor gaEditor = gaWriteStore.getPreferences().edit();
                  gaEditor.putString(XorStrings.decodeXor("", ""), newGaAppId);
                  gaEditor.apply();
               }

               // Without analytics storage consent, the stored ID is cleared before it is copied
               // into the tracker's app instance ID.
               if (!owner.getEventStore().getStoredSource().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                  owner.getEventStore().storedId.setValue(null);
               }

               EventManager tracker = owner.getActivityTracker();
               String storedId = owner.getEventStore().storedId.getValue();
               tracker.appInstanceId.set(storedId);
               FeatureGate.check();
               // The class lookup runs only when checkValueMatches passes for primeSpecE; an empty
               // stored name is left alone with no warning.
               if (owner.configStore.checkValueMatches(null, CacheSpecs.primeSpecE)) {
                  MeasurementUtils component = owner.getUtils();
                  // the stored value is dropped when the class is not on the class path
                  try {
                     component.system.context.getClassLoader().loadClass(XorStrings.decodeXor("", ""));
                  } catch (ClassNotFoundException missing) {
                     if (!TextUtils.isEmpty(owner.getEventStore().storedName.getValue())) {
                        owner.getLogger().warningLog.logMessage(XorStrings.decodeXor("", ""));
                        owner.getEventStore().storedName.setValue(null);
                     }
                  }
               }

               // With neither app ID set, start-up stops here after marking the event store
               // deferred, so no upload work is started.
               if (TextUtils.isEmpty(owner.getUserStore().getGmpAppId())) {
                  AppMetadata idMetadata = owner.getUserStore();
                  idMetadata.ensureInitialized();
                  if (TextUtils.isEmpty(idMetadata.gaAppId)) {
                     owner.getEventStore().deferred.set(true);
                     return;
                  }
               }

               boolean consentGranted = owner.isConsentGranted();
               SharedPreferences storedPreferences = owner.getEventStore().preferences;
               // Analytics enabled is set to the opposite of isConsentGranted only when the
               // preferences are missing or lack the key and the default is not overridden; an
               // existing stored choice is kept.
               if ((storedPreferences == null ? true : !storedPreferences.contains(XorStrings.decodeXor("", ""))) && !owner.configStore.isDefaultOverridden()) {
                  owner.getEventStore().setAnalyticsEnabled(!consentGranted);
               }

               if (consentGranted) {
                  owner.getActivityTracker().sendUserIdIfNeeded();
               }

               // The worker callback starts, the app instance ID fetch is queued, and a
               // MeasurementTask3 with the consent bundle and fresh upload options runs once the
               // job store is connected.
               owner.getTaskStore().workerCallback.start();
               owner.getJobStore().fetchAppInstanceId(new AtomicReference<>());
               UploadClient jobStore = owner.getJobStore();
               Bundle consentBundle = owner.getEventStore().consentStore.getBundle();
               jobStore.checkOnWorkerThread();
               jobStore.ensureInitialized();
               AppInfoParcel uploadOptions = jobStore.buildUploadOptions(false);
               jobStore.runWhenConnected(new MeasurementTask3(jobStore, uploadOptions, consentBundle, 2));
            }

            // Kind 0 sets deferred to true on both of its exits, at the missing-ID return above
            // and here.
            owner.getEventStore().deferred.set(true);
            return;
         }
      }
   }
}
