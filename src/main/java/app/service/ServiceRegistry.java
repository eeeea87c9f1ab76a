package app.service;

import android.content.Context;
import android.os.Looper;

import api.core.Api;
import api.core.GoogleApi;
import app.connection.ApiMethod;
import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailureListener;
import app.connection.RemoteCallOperation;
import app.service.remote.ClientSettings;
import app.service.remote.ConnectionList;
import app.service.remote.LoggerOptions;
import app.service.remote.TelemetryLogger;
import app.tasks.Task;
import tasks.MemberRunnable;

/** The telemetry API: logs the manager's batches of API call records to the services app. */
public final class ServiceRegistry extends GoogleApi<LoggerOptions> implements TelemetryLogger {
    public static final Api.ClientKey<ServiceRequest> KEY = new Api.ClientKey<>();
    public static final Api.ClientBuilder<ServiceRequest, LoggerOptions> BUILDER = new Api.ClientBuilder<ServiceRequest, LoggerOptions>() {
        @Override
        public ServiceRequest buildClient(Context context, Looper looper, ClientSettings clientSettings, LoggerOptions options, ConnectionFailureListener failureListener, ConnectionCallbacks callbacks) {
            return new ServiceRequest(context, looper, clientSettings, callbacks, failureListener);
        }
    };
    /** The API's name is the services app's and not in this tree. */
    public static final Api<LoggerOptions> API = new Api<>("", BUILDER, KEY);

    public ServiceRegistry(Context context, LoggerOptions options) {
        super(context, API, options, DefaultSettings.DEFAULT);
    }

    /** Sends the batch as a best-effort write (apiCode 2): it is dropped if the client cannot connect. */
    @Override
    public Task log(ConnectionList batch) {
        ApiMethod.Builder builder = new ApiMethod.Builder();
        builder.autoResolve = false;
        builder.remoteCallback = new MemberRunnable(batch, 0);
        return doCall(2, new RemoteCallOperation(builder, builder.features, builder.autoResolve, 0));
    }
}
