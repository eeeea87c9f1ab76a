/*
 * ApiMethod whose execute sends one binder transaction. It writes the remote's interface token, a
 * presence flag and the builder's ConnectionList into a parcel, sends it as transaction code 1,
 * and completes the task with null without waiting for any reply.
 */
package app.connection;

import android.os.Parcel;

import api.core.Api;
import app.availability.Feature;
import app.service.ServiceRegistry;
import app.service.ServiceRequest;
import app.service.ServiceRequestBase;
import app.analytics.ParcelHelper;
import app.remote.RemoteProxy;
import app.service.remote.ClientCallbacks;
import app.service.remote.ConnectionList;
import app.service.remote.LoggerOptions;
import app.tasks.TaskCompletionSource;

@SuppressWarnings({
    "rawtypes",
    "unchecked"
})
public final class RemoteCallOperation extends ApiMethod {
  public final ApiMethod.Builder builder;

  @Override
  public final void execute(Api.ClientBase client, TaskCompletionSource completionSource) {
    try {
      ConnectionList data = (ConnectionList) this.builder.remoteCallback.target;
      ClientCallbacks serviceClient = (ServiceRequest) client;
      Api<LoggerOptions> api = ServiceRegistry.API;
      RemoteProxy proxy = (ServiceRequestBase) serviceClient.getRemoteService();
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(proxy.descriptor);
      int flags = ParcelHelper.state;
      // Nullable parcelable layout: a lone 0 for null, otherwise 1 followed by the list's own
      // fields.
      if (data == null) {
        parcel.writeInt(0);
      } else {
        parcel.writeInt(1);
        data.writeToParcel(parcel, 0);
      }
      try {
        // One-way transaction, no reply parcel
        proxy.remote.transact(1, parcel, null, 1);
      } finally {
        // The finally block returns the pooled parcel even when transact throws.
        parcel.recycle();
      }
      // Reached only if the transaction was sent; a RemoteException escapes unchecked, so
      // ListenerApiCall.execute can still catch it as one.
      completionSource.task.setResult(null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public RemoteCallOperation(ApiMethod.Builder builder, Feature[] features, boolean autoResolve, int minVersion) {
    super(features, autoResolve, minVersion);
    this.builder = builder;
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
