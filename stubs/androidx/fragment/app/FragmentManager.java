/*
 * Stand-in for the support library's fragment manager (androidx.fragment.app.FragmentManager),
 * which no reachable registry serves: the fragments added to one FragmentActivity, found by tag.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity activity;
    final List<Fragment> fragments = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    void add(Fragment fragment) {
        fragment.host = activity;
        fragments.add(fragment);
        fragment.onAdded();
    }

    /** The added fragment with this tag, or null. */
    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : fragments) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }
}
