/*
 * Task that asks the manager's ClientApi to clear a conditional user property, identified by name
 * and origin, and passes the extras bundle along.
 */
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;

import app.service.remote.Checks;

public final class ClearConditionalPropertyTask extends AbstractTask {

    public final MeasurementManager manager;

    public final String name;

    public final String origin;

    public final Bundle extras;

    public ClearConditionalPropertyTask(MeasurementManager measurementManager, String str, String str2, Bundle bundle) {
        super(measurementManager, true);
        this.manager = measurementManager;
        this.name = str;
        this.origin = str2;
        this.extras = bundle;
    }

    @Override
    public final void execute() throws RemoteException {
        // The API is read when the task runs, not when it is built, so the call uses whatever the
        // manager holds at that moment.
        ClientApi clientApi = this.manager.userPropertiesCache;
        Checks.checkNotNull(clientApi);
        clientApi.clearConditionalUserProperty(this.name, this.origin, this.extras);
    }
}
