package app.measurement;

import android.content.pm.PackageManager;

import app.util.XorStrings;

/**
 * Binds the install referrer service of the app store (processUpdate, ServiceConnectionHandler) and
 * tells whether that app is there. Its package name is hidden like the intent processUpdate binds with.
 */
public final class ServiceOwner extends ComponentBase {
    public ServiceOwner(MeasurementSystem system) {
        super(system);
        this.host = system;
    }

    public final boolean isServiceAvailable() {
        PackageManager packageManager = system.getContext().getPackageManager();
        if (packageManager == null) {
            return false;
        }
        try {
            packageManager.getPackageInfo(XorStrings.decodeXor("", ""), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Another name its callers use for owner.
    public final MeasurementSystem host;
}
