/*
 * Stand-in for the support library's fragment activity (androidx.fragment.app.FragmentActivity),
 * which no reachable registry serves: a plain Activity with a support fragment manager.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }
}
