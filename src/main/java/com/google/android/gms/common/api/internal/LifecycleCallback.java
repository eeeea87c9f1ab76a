package com.google.android.gms.common.api.internal;

import app.connection.LifecycleFragment;

/**
 * A callback that follows an activity's lifecycle through the LifecycleFragment it is added to.
 */
public class LifecycleCallback {
    public final LifecycleFragment fragment;

    public LifecycleCallback(LifecycleFragment fragment) {
        this.fragment = fragment;
    }

    /** The activity stopped. */
    public void h() {
    }
}
