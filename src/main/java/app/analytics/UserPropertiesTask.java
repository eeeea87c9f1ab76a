/*
 * Task that asks the owner's userPropertiesCache client for a package's user properties in a
 * namespace and passes the callback along to receive them; the flag decides whether internal
 * properties are included. If the task fails, the callback gets null, so it always receives a
 * result.
 */
package app.analytics;

import app.service.remote.Checks;

public final class UserPropertiesTask extends AbstractTask {
    public final MeasurementManager owner;
    public final String packageName;
    public final String namespace;
    public final boolean includeInternal;
    public final BlockingResult callback;

    public UserPropertiesTask(MeasurementManager measurementManager, String str, String str2, boolean z, BlockingResult blockingResult) {
        super(measurementManager, true);
        this.owner = measurementManager;
        this.packageName = str;
        this.namespace = str2;
        this.includeInternal = z;
        this.callback = blockingResult;
    }

    @Override
    public final void execute() {
        MeasurementManager measurementManager = this.owner;
        // Read at run time, not at construction, so it reflects the owner's current client.
        ClientApi clientApi = measurementManager.userPropertiesCache;
        Checks.checkNotNull(clientApi);
        ((ClientApi) clientApi).getUserProperties(this.packageName, this.namespace, this.includeInternal, this.callback);
    }

    /**
     * Delivers null instead of leaving the callback without a result.
     */
    @Override
    public final void onFailure() {
        this.callback.onResult(null);
    }
}
