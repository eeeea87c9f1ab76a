/* Stand-in for the UI library's rounded corner treatment; see CornerTreatment. */
package com.google.android.material.shape;

public class RoundedCornerTreatment extends CornerTreatment {
}
