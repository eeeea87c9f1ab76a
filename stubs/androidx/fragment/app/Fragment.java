/*
 * Stand-in for the support library's fragment (androidx.fragment.app.Fragment), which no reachable
 * registry serves: a fragment added to a FragmentActivity. Members keep the short names the callers use.
 */
package androidx.fragment.app;

import android.content.Context;

public class Fragment {
    FragmentActivity host;

    /** The context of the activity it is added to, or null. */
    public Context m() {
        return host;
    }

    /** Called once the fragment is added to its activity. */
    void onAdded() {
    }
}
