/*
 * Binder interface returning a version number and session info; each call can throw
 * RemoteException.
 */
package app.service.remote;

import android.os.IInterface;
import android.os.RemoteException;

import app.session.SessionInfo;

public interface ServiceInfo2 extends IInterface {
   int getVersion() throws RemoteException;

   SessionInfo getSessionInfo() throws RemoteException;
}
