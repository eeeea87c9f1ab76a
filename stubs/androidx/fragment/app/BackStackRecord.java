/*
 * Stand-in for the support library's fragment transaction (androidx.fragment.app.BackStackRecord),
 * which no reachable registry serves: it only adds fragments, on commit.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class BackStackRecord {
    private final FragmentManager manager;
    private final List<Fragment> added = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /** Queues an add of the fragment; other operations are not stood in for. */
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int op) {
        if (op != 1) {
            throw new UnsupportedOperationException("Only fragment adds are stood in for");
        }
        fragment.tag = tag;
        added.add(fragment);
    }

    /** Adds the queued fragments; returns the back stack index, -1 as it keeps none. */
    public int commitInternal(boolean allowStateLoss) {
        for (Fragment fragment : added) {
            manager.add(fragment);
        }
        added.clear();
        return -1;
    }
}
