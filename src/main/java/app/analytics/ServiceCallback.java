package app.analytics;

import android.os.Bundle;
import android.os.IInterface;

public interface ServiceCallback extends IInterface {
	int getVersion();

	void onEvent(String str, String str2, Bundle bundle, long j);
}
