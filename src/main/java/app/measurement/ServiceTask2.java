/*
 * Queues a remote user-property query on the job store's UploadClient, chosen by kind. Kind 0
 * comes from an EventManager and delivers its result into an AtomicReference through QueryTask.
 * Any other kind comes from AppMeasurementDynamiteService and answers a BundleCallback through
 * ListResultTask. Both paths check the worker thread, ensure the client is initialized and build
 * upload options before the task runs once the client is connected.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.analytics.BundleCallback;

import java.util.concurrent.atomic.AtomicReference;

public final class ServiceTask2 implements Runnable {
   public final String value;
   public final Object second;
   public final Object first;
   public final String tag;
   public final int kind;

   public ServiceTask2(Object first, Object second, String tag, String value, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.tag = tag;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         // The default branch sits first but still covers every kind except 0; the order of cases
         // does not change which branch runs.
         default:
            UploadClient dynamiteClient = ((AppMeasurementDynamiteService)this.first).measurementSystem.getJobStore();
            BundleCallback callback = (BundleCallback)this.second;
            String dynamiteTag = this.tag;
            String dynamiteValue = this.value;
            dynamiteClient.checkOnWorkerThread();
            dynamiteClient.ensureInitialized();
            AppInfoParcel dynamiteParcel = dynamiteClient.buildUploadOptions(false);
            dynamiteClient.runWhenConnected(new ListResultTask(dynamiteClient, dynamiteTag, dynamiteValue, dynamiteParcel, callback));
            break;
         case 0:
            UploadClient client = ((EventManager)this.first).system.getJobStore();
            AtomicReference reference = (AtomicReference)this.second;
            String queryTag = this.tag;
            String queryValue = this.value;
            client.checkOnWorkerThread();
            client.ensureInitialized();
            AppInfoParcel parcel = client.buildUploadOptions(false);
            client.runWhenConnected(new QueryTask(client, reference, queryTag, queryValue, parcel));
      }

   }
}
