/*
 * Makes one call on an UploadClient's remote service for the given app info: type 0 registers the
 * app, type 1 ends a session and then deletes expired session data and uploads batches, and any
 * other type resets analytics data. Each branch logs an error and returns if the remote service is
 * not set. A RemoteException is logged rather than thrown.
 */
package app.measurement;

import android.os.RemoteException;

import app.service.remote.Checks;
import app.util.XorStrings;

public final class ServiceActionTask implements Runnable {
   public final int type;
   public final UploadClient client;
   public final AppInfoParcel event;

   public ServiceActionTask(UploadClient client, AppInfoParcel event, int type) {
      this.type = type;
      this.client = client;
      this.event = event;
   }

   @Override
   public final void run() {
      switch (this.type) {
      case 0:
         UploadClient registerClient = this.client;
         RemoteService registerService = registerClient.remoteService;
         // Without a service, markConnectionAttempt is not called.
         if (registerService == null) {
            registerClient.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            return;
         }

         try {
            Checks.checkNotNull(this.event);
            registerService.registerApp(this.event);
         } catch (RemoteException e) {
            this.client.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
         }

         // This call is outside the try, so the attempt is marked even when registerApp threw a
         // RemoteException.
         this.client.markConnectionAttempt();
         return;
      case 1:
         UploadClient sessionClient = this.client;
         RemoteService sessionService = sessionClient.remoteService;
         if (sessionService == null) {
            sessionClient.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            return;
         }

         try {
            Checks.checkNotNull(this.event);
            // Cleanup and upload run only after endSession succeeds; a RemoteException from any of
            // these calls skips the rest, including markConnectionAttempt.
            sessionService.endSession(this.event);
            this.client.owner.getSessionStore().deleteExpired();
            this.client.uploadBatches(sessionService, null, this.event);
            this.client.markConnectionAttempt();
            return;
         } catch (RemoteException e) {
            this.client.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            return;
         }
      default:
         UploadClient resetClient = this.client;
         RemoteService resetService = resetClient.remoteService;
         if (resetService == null) {
            resetClient.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            return;
         }

         try {
            Checks.checkNotNull(this.event);
            resetService.resetAnalyticsData(this.event);
            // Marked only when the reset succeeds, unlike in the register branch.
            this.client.markConnectionAttempt();
         } catch (RemoteException e) {
            this.client.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
         }
      }

   }
}
