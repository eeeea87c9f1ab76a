package signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

/** The services app's sign-in service: signs the account of the request in, answering through the callbacks. */
public interface SignInService extends IInterface {
    void sendRequest(SignInRequest request, SignInAdapter callbacks) throws RemoteException;
}
