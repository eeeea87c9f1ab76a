/*
 * Binder interface of a remote client that reports whether it is connected, registers a listener
 * for a session, and fetches a verification result for a request. Each call can throw
 * RemoteException.
 */
package app.service.remote;

import android.os.IInterface;
import android.os.RemoteException;

import app.availability.ClientListener;
import app.availability.VerificationRequest;
import app.availability.VerificationResult;
import app.session.SessionInfo;

public interface ClientApi extends IInterface {
   boolean isConnected() throws RemoteException;

   boolean addListener(ClientListener listener, SessionInfo session) throws RemoteException;

   VerificationResult fetchResult(VerificationRequest request) throws RemoteException;
}
