/*
 * Starts the stored intent for a result through a lifecycle fragment when the dialog button is
 * clicked.
 */
package app.service.remote;

import android.content.Intent;

import app.connection.LifecycleFragment;

public final class FragmentStartAction extends ResolutionClickListener {
    public final Intent intent;
    public final LifecycleFragment fragment;

    public FragmentStartAction(Intent intent, LifecycleFragment fragment) {
        this.intent = intent;
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        if (this.intent != null) {
            // The request code is fixed at 2, unlike the activity variant, which takes it from its
            // caller.
            this.fragment.startActivityForResult(this.intent, 2);
        }

    }
}
