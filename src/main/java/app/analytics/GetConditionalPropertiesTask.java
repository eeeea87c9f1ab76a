/*
 * Task that asks the manager's ClientApi, read when the task runs, for the conditional user
 * properties matching name and origin, with results going to the BlockingResult callback. If the
 * task fails instead, onFailure hands that callback null, so whoever waits on it gets a null
 * result rather than none.
 */
package app.analytics;

import android.os.RemoteException;

import app.service.remote.Checks;

public final class GetConditionalPropertiesTask extends AbstractTask {

    public final MeasurementManager manager;

    public final String name;

    public final String origin;

    public final BlockingResult callback;

    public GetConditionalPropertiesTask(MeasurementManager measurementManager, String str, String str2, BlockingResult blockingResult) {
        super(measurementManager, true);
        this.manager = measurementManager;
        this.name = str;
        this.origin = str2;
        this.callback = blockingResult;
    }

    @Override
    public final void execute() throws RemoteException {
        ClientApi clientApi = this.manager.userPropertiesCache;
        Checks.checkNotNull(clientApi);
        clientApi.getConditionalUserProperties(this.name, this.origin, this.callback);
    }

    @Override
    public final void onFailure() {
        this.callback.onResult(null);
    }
}
