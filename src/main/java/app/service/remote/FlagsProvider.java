package app.service.remote;

import android.content.Context;
import android.util.SparseIntArray;

import api.core.Api;
import app.availability.PlayServicesAvailability;

/**
 * The availability of the services app for the API clients, by the minimum version each asks for:
 * checked once per version and kept until a failure or suspension clears it.
 */
public final class FlagsProvider {
    public final SparseIntArray pendingResults = new SparseIntArray();
    public final PlayServicesAvailability availability;

    public FlagsProvider(PlayServicesAvailability availability) {
        this.availability = Checks.checkNotNull(availability);
    }

    /** 0 when the client can connect, else the code of what stops it. */
    public int getClientAvailability(Context context, Api.Client client) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(client);
        if (!client.requiresGooglePlayServices()) {
            return 0;
        }
        int minVersion = client.getMinApkVersion();
        int result = pendingResults.get(minVersion, -1);
        if (result != -1) {
            return result;
        }
        synchronized (pendingResults) {
            // the services app is current enough for this client if it was for a higher minimum
            for (int i = 0; i < pendingResults.size(); i++) {
                if (pendingResults.keyAt(i) > minVersion && pendingResults.valueAt(i) == 0) {
                    result = 0;
                    break;
                }
            }
        }
        if (result == -1) {
            result = availability.resolveErrorCode(context, minVersion);
        }
        pendingResults.put(minVersion, result);
        return result;
    }
}
