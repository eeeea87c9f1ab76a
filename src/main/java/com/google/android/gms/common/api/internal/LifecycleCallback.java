package com.google.android.gms.common.api.internal;

import app.connection.LifecycleFragment;

/** A callback that lives in the lifecycle fragment of an activity. */
public class LifecycleCallback {
    /** The fragment it lives in. */
    public final LifecycleFragment j;

    public LifecycleCallback(LifecycleFragment fragment) {
        this.j = fragment;
    }

    /** The activity stopped. */
    public void h() {
    }
}
