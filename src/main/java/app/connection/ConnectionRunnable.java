/*
 * Carries four untyped references and an int kind. run casts them according to kind, so each
 * constructor call must put its objects in the slots that kind reads. Kinds 0 and 1 read payload;
 * kind 2 reads payload, target and key; kind 3 reads target, argument and key.
 */
package app.connection;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.Objects;

/**
 * The connection's posted bodies, by kind: 0 a client connected (its ClientConnectionHandler);
 * 1 the sign-in helper has no scopes to ask for, so the client's connection fails (SignInCallbacks);
 * 2 and 3 a callback added late to a started LifecycleFragment2 / LifecycleFragmentSupport is told
 * of the lifecycle states the fragment went through.
 */
public final class ConnectionRunnable implements Runnable {
    /**
     * Picks the branch in run; any value other than 0 to 3 does nothing.
     */
    public final int kind;
    public final Object payload;
    public final Object target;
    public final Object argument;
    public final Object key;

    public ConnectionRunnable(Object payload, Object target, Object argument, Object key, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.argument = argument;
        this.key = key;
    }

    @Override
    public final void run() {
        Bundle bundle = null;
        switch (kind) {
            case 0: {
                ((ClientConnectionHandler) this.payload).handleConnected();
                return;
            }
            case 1: {
                // The field is declared as ExpiryPolicyQuad but is cast to ConnectionListener,
                // which ClientConnectionHandler.connect stores there before it posts this kind.
                ExpiryPolicyQuad g = ((SignInCallbacks) this.payload).resultCallbacks;
                ConnectionResult result = new ConnectionResult(4);
                ((ConnectionListener) g).reportFailure(result);
                return;
            }
            case 2: {
                // Replays every step up to the fragment's state. For state 3 the callback gets
                // onCreate, onStart and onResume but not onStop. The saved bundle is read under
                // key and is null when the fragment kept no saved state.
                if (((LifecycleFragment2) payload).state > 0) {
                    LifecycleCallback callback = (LifecycleCallback) target;
                    Bundle savedState = ((LifecycleFragment2) payload).savedState;
                    callback.onCreate(savedState != null ? savedState.getBundle((String) key) : null);
                }
                if (((LifecycleFragment2) payload).state >= 2) {
                    ((LifecycleCallback) target).onStart();
                }
                if (((LifecycleFragment2) payload).state >= 3) {
                    ((LifecycleCallback) target).onResume();
                }
                if (((LifecycleFragment2) payload).state >= 4) {
                    ((LifecycleCallback) target).onStop();
                }
                if (((LifecycleFragment2) payload).state >= 5) {
                    // At state 5 the callback is only checked to be non-null; no further lifecycle
                    // method is called.
                    Objects.requireNonNull((LifecycleCallback) target);
                }
            }
            // Without this break, kind 2 would fall into kind 3 and cast its own objects to
            // LifecycleFragmentSupport and LifecycleCallback in the wrong slots.
            break;
            case 3: {
                // Same replay as kind 2, but here the fragment is in target and the callback is in
                // argument.
                if (((LifecycleFragmentSupport) this.target).state > 0) {
                    LifecycleCallback callback = (LifecycleCallback) this.argument;
                    Bundle savedState = ((LifecycleFragmentSupport) this.target).savedState;
                    if (savedState != null) {
                        bundle = savedState.getBundle((String) this.key);
                    }
                    callback.onCreate(bundle);
                }
                if (((LifecycleFragmentSupport) this.target).state >= 2) {
                    ((LifecycleCallback) this.argument).onStart();
                }
                if (((LifecycleFragmentSupport) this.target).state >= 3) {
                    ((LifecycleCallback) this.argument).onResume();
                }
                if (((LifecycleFragmentSupport) this.target).state >= 4) {
                    ((LifecycleCallback) this.argument).onStop();
                }
                if (((LifecycleFragmentSupport) this.target).state >= 5) {
                    Objects.requireNonNull((LifecycleCallback) this.argument);
                }
            }
        }
    }
}
