package app.analytics;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The install referrer service that another app (the app store) binds out: asked with a bundle naming the package. */
public interface BoundService extends IInterface {
    Bundle send(Bundle request) throws RemoteException;
}
