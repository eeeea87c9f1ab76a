/* Stand-in for the UI library's cut corner treatment; see CornerTreatment. */
package com.google.android.material.shape;

public class CutCornerTreatment extends CornerTreatment {
}
