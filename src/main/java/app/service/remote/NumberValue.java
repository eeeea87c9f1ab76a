package app.service.remote;

import android.os.IInterface;

/** The callback binder through which the services app answers a ServiceRequest (see AccountCallbackStub). */
public interface NumberValue extends IInterface {
}
