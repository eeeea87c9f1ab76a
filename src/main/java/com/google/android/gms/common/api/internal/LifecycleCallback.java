package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.connection.LifecycleFragment;
import app.connection.LifecycleFragment2;
import app.connection.LifecycleFragmentSupport;

/**
 * A callback that lives in the lifecycle fragment of an activity, told of the activity's lifecycle.
 */
public class LifecycleCallback {
    /** The fragment it lives in. */
    public final LifecycleFragment lifecycleFragment;

    public LifecycleCallback(LifecycleFragment fragment) {
        this.lifecycleFragment = fragment;
    }

    /** The lifecycle fragment of the activity, added to it on first use. */
    public static LifecycleFragment getFragment(Activity activity) {
        if (activity instanceof FragmentActivity) {
            return LifecycleFragmentSupport.attach((FragmentActivity) activity);
        }
        return LifecycleFragment2.attach(activity);
    }

    /** The activity. */
    public Activity getActivity() {
        return lifecycleFragment.getActivity2();
    }

    /** An activity started from the fragment returned. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The activity was created, with what {@link #onSaveInstanceState} saved. */
    public void onCreate(Bundle savedState) {
    }

    /** The activity resumed. */
    public void onResume() {
    }

    /** The activity saves its state. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** The activity started. */
    public void onStart() {
    }

    /** The activity stopped. */
    public void onStop() {
    }
}
