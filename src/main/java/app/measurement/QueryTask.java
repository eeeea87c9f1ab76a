/*
 * Fetches user properties from the remote measurement service for a key and value pair and
 * publishes the list through a shared AtomicReference. The work runs while holding the reference's
 * monitor, and notify in the finally block wakes a thread waiting on it whatever the outcome.
 */
package app.measurement;

import android.os.RemoteException;
import android.text.TextUtils;

import app.service.remote.Checks;
import app.util.XorStrings;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class QueryTask implements Runnable {
   public final String key;
   public final String value2;
   public final UploadClient service;
   public final AppInfoParcel session;
   public final AtomicReference result;

   public QueryTask(UploadClient service, AtomicReference result, String key, String value2, AppInfoParcel session) {
      this.service = service;
      this.result = result;
      this.key = key;
      this.value2 = value2;
      this.session = session;
   }

   @Override
   public final void run() {
      AtomicReference lock = this.result;
      synchronized(lock) {
         try {
            try {
               RemoteService remote = this.service.remoteService;
               // With no bound service the result becomes an empty list; the return still passes
               // through finally, so the waiter is notified.
               if (remote == null) {
                  this.service.system.getLogger().errorLog.logWithThreeValues(XorStrings.decodeXor("", ""), null, this.key, this.value2);
                  this.result.set(Collections.emptyList());
                  return;
               }

               if (TextUtils.isEmpty(null)) {
                  // The session is checked before getUserProperties receives it along with the key
                  // and value.
                  Checks.checkNotNull(this.session);
                  this.result.set(remote.getUserProperties(this.key, this.value2, this.session));
               } else {
                  this.result.set(remote.getConditionalUserProperties(null, this.key, this.value2));
               }

               // markConnectionAttempt is reached only after a successful remote call.
               this.service.markConnectionAttempt();
            } catch (RemoteException e) {
               this.service.system.getLogger().errorLog.logWithThreeValues(XorStrings.decodeXor("", ""), null, this.key, e);
               this.result.set(Collections.emptyList());
            }

         } finally {
            this.result.notify();
         }
      }
   }
}
