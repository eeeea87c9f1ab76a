/*
 * Runs one of three worker jobs picked by the type code given at construction, with the payload
 * cast to the type that job needs. Type 0 drives a bounded series of attempts at an advertising-id
 * based request. It counts attempts in the event store, reuses or refreshes a cached advertising
 * id that has an expiry, and, when the id is usable and the device is online, builds a URL and
 * posts an HttpFetchTask to the background executor. Type 1 reports a disconnect for a component
 * of this app. Any other type handles a delayed task by setting a flag, optionally cancelling a
 * flush, and logging an event.
 */
package app.measurement;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import tasks.MemberRunnable;
import app.service.remote.Checks;
import app.analytics.UploadCallback;
import app.util.XorStrings;

public final class IdentifierTask implements Runnable {
   /**
    * 0 and 1 select their branches and every other value takes the default; the payload must match
    * that branch's cast or run throws ClassCastException.
    */
   public final int type;
   public final Object payload;

   public IdentifierTask(Object payload, int type) {
      this.type = type;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0:
            {
               EventManager manager = (EventManager) this.payload;
               manager.checkOnWorkerThread();
               // adsEnabled acts as a stop flag: once it is set, further runs only log a debug
               // message.
               if (!manager.owner.getEventStore().adsEnabled.get()) {
                  // The counter is stored incremented before any fetch, so a run counts even if it
                  // fails later; a stored 4 becomes 5 and this run proceeds, while a stored 5
                  // becomes 6 and the branch sets the stop flag instead.
                  long attempts = manager.owner.getEventStore().lastSeen.get();
                  manager.owner.getEventStore().lastSeen.set(1L + attempts);
                  Objects.requireNonNull(manager.owner);
                  MeasurementSystem system = manager.owner;
                  if (attempts >= 5L) {
                     system.getLogger().warnLogger.logMessage(XorStrings.decodeXor("", ""));
                     manager.owner.getEventStore().adsEnabled.set(true);
                  } else {
                     system.getExecutor().checkOnWorkerThread();
                     MeasurementSystem.verifyService(system.getNetworkStore());
                     String appId = system.getUserStore().getAppId();
                     PreferencesStore store = system.getEventStore();
                     store.checkOnWorkerThread();
                     Objects.requireNonNull(store.owner.clock);
                     long elapsedRealtime = SystemClock.elapsedRealtime();
                     String cachedId = store.lastString;
                     Pair pair;
                     // The cached id is reused only while it is non-null and the current elapsed
                     // time is still before storedLong, the expiry set at the last refresh.
                     if (cachedId != null && elapsedRealtime < store.storedLong) {
                        Boolean flag = store.storedFlag;
                        pair = new Pair<>(cachedId, flag);
                     } else {
                        // Cached advertising id expired: fetch it again
                        store.storedLong = store.owner.configStore.readLong(appId, CacheSpecs.defaultSpec) + elapsedRealtime;
                        // The expiry is moved forward before fetching, so after a failed fetch the
                        // empty id is reused until then; an interval of 60000 read at elapsed time
                        // 1000 blocks refetching until 61000.
                        try {
                           AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(store.owner.context);
                           // Cleared first so that a null id from the service leaves an empty
                           // string rather than the previous id.
                           store.lastString = "";
                           String id = advertisingIdInfo.getId();
                           if (id != null) {
                              store.lastString = id;
                           }
                           store.storedFlag = advertisingIdInfo.isLimitAdTrackingEnabled();
                        } catch (Exception e) {
                           store.owner.getLogger().debugLogger.logWithValue(XorStrings.decodeXor("", ""), e);
                           store.lastString = "";
                        }
                        String currentId = store.lastString;
                        Boolean flag = store.storedFlag;
                        pair = new Pair<>(currentId, flag);
                     }
                     LogEntryHelper logger;
                     String key;
                     String value;
                     // The request needs the config switch on, limit-ad-tracking off and a
                     // non-empty id; otherwise the debug message at the end is logged.
                     if (system.configStore.isAdIdEnabled() && !(Boolean) pair.second && !TextUtils.isEmpty((CharSequence) pair.first)) {
                        NeverActiveFeature helper = system.getNetworkStore();
                        helper.checkInitialized();
                        ConnectivityManager connectivityManager = (ConnectivityManager) helper.owner.context.getSystemService(XorStrings.decodeXor("", ""));
                        URL url = null;
                        NetworkInfo activeNetworkInfo;
                        // A missing ConnectivityManager, or a SecurityException while querying it,
                        // counts as having no network and leads to the warning below.
                        if (connectivityManager != null) {
                           try {
                              activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                           } catch (SecurityException e) {
                              activeNetworkInfo = null;
                           }
                        } else {
                           activeNetworkInfo = null;
                        }
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                           MeasurementUtils utils = system.getUtils();
                           Objects.requireNonNull(system.getUserStore().owner.configStore);
                           String adId = (String) pair.first;
                           // The counter was just set to attempts + 1, so subtracting one gives
                           // this run's attempt number, e.g. 2 on the third run.
                           long count = system.getEventStore().lastSeen.get() + -1L;
                           // If checkNotEmpty or URL construction throws one of the caught
                           // exceptions, the message is logged and url stays null, so nothing is
                           // sent.
                           try {
                              Checks.checkNotEmpty(adId);
                              Checks.checkNotEmpty(appId);
                              // The inner format combines the fixed number 76003 with the APK
                              // version, and the outer format adds the advertising id, app id and
                              // attempt count.
                              String address = String.format(XorStrings.decodeXor("", ""),
                                      String.format(XorStrings.decodeXor("", ""),
                                      Long.valueOf(76003L), Integer.valueOf(utils.getApkVersion())), adId, appId,
                                      Long.valueOf(count));
                              MetaDataFlags flags = utils.owner.configStore;
                              Objects.requireNonNull(flags);
                              // A suffix is appended only when appId equals the value looked up in
                              // the metadata flags, with an empty default.
                              String finalAddress = appId.equals(flags.reflectLookup(XorStrings.decodeXor("", ""), ""))
                                      ? address.concat(XorStrings.decodeXor("", "")) : address;
                              url = new URL(finalAddress);
                           } catch (MalformedURLException | IllegalArgumentException e) {
                              utils.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e.getMessage());
                           }
                           if (url != null) {
                              NeverActiveFeature sender = system.getNetworkStore();
                              // The fetch runs on a background thread and is handed a
                              // MemberRunnable built from the system with code 5 as its callback.
                              MemberRunnable callback = new MemberRunnable(system, 5);
                              sender.checkOnWorkerThread();
                              sender.checkInitialized();
                              sender.owner.getExecutor().postBackground(new HttpFetchTask(sender, appId, url, callback));
                           }
                           // Once a network is found the branch ends here, whether or not a URL
                           // could be built, skipping the trailing log.
                           return;
                        }
                        // Reached only when no connected network was found.
                        logger = system.getLogger().warnLogger;
                        key = "";
                        value = "";
                     } else {
                        logger = system.getLogger().debugLogger;
                        key = "";
                        value = "1OfLlslneV0=\n";
                     }
                     // Both fallback cases end in one log call, using the logger and string pair
                     // picked above.
                     logger.logMessage(XorStrings.decodeXor(key, value));
                  }
               } else {
                  manager.owner.getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));
               }
               return;
            }
         case 1:
            {
               // The disconnect is reported with a ComponentName made from the client's context
               // and a fixed class name.
               UploadClient client = ((MeasurementServiceConnection) this.payload).owner;
               Context context = client.owner.context;
               Objects.requireNonNull(((MeasurementServiceConnection) this.payload).owner.owner);
               String className = XorStrings.decodeXor("", "");
               UploadClient.handleDisconnect(client, new ComponentName(context, className));
               return;
            }
         default:
            {
               // The event store's delayedFlag is set, then an event is logged with firstTime as
               // its timestamp and an empty bundle.
               DelayedTask3 task = (DelayedTask3) this.payload;
               UploadCallback callback = task.owner;
               long firstTime = task.firstTime;
               long lastTime = task.lastTime;
               ((MainThreadHandler) callback.name).checkOnWorkerThread();
               ((MainThreadHandler) callback.name).owner.getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));
               ((MainThreadHandler) callback.name).owner.getEventStore().delayedFlag.set(true);
               Bundle bundle = new Bundle();
               // With early cancel enabled the flush is left alone here; MeasurementTask's default
               // branch cancels workerCallback.timer at posting time in that case.
               if (!((MainThreadHandler) callback.name).owner.configStore.isEarlyCancelEnabled()) {
                  ((MainThreadHandler) callback.name).workerCallback.flushTask.cancel();
                  ((MainThreadHandler) callback.name).workerCallback.recordElapsed(false, false, lastTime);
               }
               ((MainThreadHandler) callback.name).owner.getEventManager()
                       .logEvent(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), firstTime, bundle);
               return;
            }
      }
   }
}
