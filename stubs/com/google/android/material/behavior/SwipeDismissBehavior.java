/*
 * Stand-in for the UI library's swipe-to-dismiss behaviour (com.google.android.material.behavior,
 * under the minified names that app.analytics.ViewUtils sets): the swipe direction (c) and the
 * swipe distances, as fractions of the width, where fading starts (e) and ends (f).
 */
package com.google.android.material.behavior;

public class SwipeDismissBehavior {
    public int c;
    public float e;
    public float f;

    /** Clamps value to [min, max]. */
    public static float t(float min, float value, float max) {
        return Math.min(Math.max(min, value), max);
    }
}
