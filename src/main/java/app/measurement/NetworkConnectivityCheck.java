/*
 * Component that reports whether the device has a connected active network, asked through the
 * system ConnectivityManager. onInitialize returns false. isNetworkConnected calls
 * checkInitialized first, then answers false when the manager is null, when getActiveNetworkInfo
 * throws SecurityException, or when there is no active network or it is not connected.
 */
package app.measurement;

import app.util.XorStrings;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkConnectivityCheck extends InitializedComponent {
    public NetworkConnectivityCheck(AppMeasurement uploader) {
        super(uploader);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public final boolean isNetworkConnected() {
        checkInitialized();
        ConnectivityManager connectivityManager = (ConnectivityManager) system.context.getSystemService(XorStrings.decodeXor("", ""));
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException unused) {
                return false;
            }
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }
}
