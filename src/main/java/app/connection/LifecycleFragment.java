/*
 * Host abstraction that stores LifecycleCallback objects by tag, exposes its Activity and starts
 * activities for a result.
 */
package app.connection;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
    void addCallback(String tag, LifecycleCallback callback);

    <T extends LifecycleCallback> T getCallback(String tag, Class<T> type);

    Activity getActivity2();

    void startActivityForResult(Intent intent, int requestCode);
}
