/*
 * Stand-in for the attribution service's SDK entry point (com.adjust.sdk.Adjust). The service is
 * not rebuilt here: a tracked event is only logged, nothing is sent.
 */
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {

    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(Adjust.class.getSimpleName(), "trackEvent " + event.eventToken);
    }
}
