/*
 * Stand-in for the support library's fragment (androidx.fragment.app.Fragment), which no reachable
 * registry serves: a fragment added to a FragmentActivity. Members keep the short names the callers use.
 * The stand-in activity is taken to be running: a fragment added to it is created, started and resumed.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class Fragment {
    FragmentActivity host;
    String tag;
    /** Whether a lifecycle method reached this class (set by the overriding ones). */
    public boolean L;

    /** The context of the activity it is added to, or null. */
    public Context m() {
        return host;
    }

    /** Called once the fragment is added to its activity. */
    void onAdded() {
        K(null);
        T();
        R();
    }

    /** Starts an activity for a result, from the host activity. */
    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }

    /** An activity it started returned (onActivityResult). */
    public void I(int requestCode, int resultCode, Intent data) {
    }

    /** Created (onCreate). */
    public void K(Bundle savedInstanceState) {
        L = true;
    }

    /** Destroyed (onDestroy). */
    public void M() {
        L = true;
    }

    /** Resumed (onResume). */
    public void R() {
        L = true;
    }

    /** Saves its state (onSaveInstanceState). */
    public void S(Bundle outState) {
    }

    /** Started (onStart). */
    public void T() {
        L = true;
    }

    /** Stopped (onStop). */
    public void U() {
        L = true;
    }

    /** Dumps its state (dump). */
    public void i(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }
}
