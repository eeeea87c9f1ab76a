/*
 * Callback interface that reports a version and receives named events with a Bundle payload and a
 * long value.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IInterface;

public interface ServiceCallback extends IInterface, y1.w0_2 {
	int getVersion();

	void onEvent(String str, String str2, Bundle bundle, long j) throws android.os.RemoteException;
}
