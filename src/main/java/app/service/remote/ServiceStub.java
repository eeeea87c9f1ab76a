/*
 * Server-side binder for ServiceInfo2 that answers by casting itself to ByteArrayCertificate. Code
 * 1 writes a no-exception header, then the SessionInfo interface. Code 2 writes the header, then
 * the version int. Any other code returns false with no reply.
 */
package app.service.remote;

import android.os.Parcel;

import app.availability.ByteArrayCertificate;
import app.analytics.StubBinder;
import app.analytics.ParcelHelper;
import app.session.SessionInfo;
import app.util.XorStrings;

public abstract class ServiceStub extends StubBinder implements ServiceInfo2 {

	public static final int VERSION = 0;

	public ServiceStub() {
		super(XorStrings.decodeXor("", ""));
	}

	@Override
	public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		switch (code) {
			case 1:
				SessionInfo sessionInfo = ((ByteArrayCertificate) this).getSessionInfo();
				reply.writeNoException();
				ParcelHelper.writeInterface(reply, sessionInfo);
				return true;
			case 2:
				// This reads the version field of ByteArrayCertificate, not the VERSION constant
				// declared in this class.
				int version = ((ByteArrayCertificate) this).version;
				reply.writeNoException();
				reply.writeInt(version);
				return true;
			default:
				return false;
		}
	}
}
