/*
 * Stand-in for the UI library's corner treatment that app.support.AppUtils.createStrategy picks:
 * RoundedCornerTreatment for rounded corners, CutCornerTreatment for cut ones. The shape stand-in
 * draws no corners, so none of them holds more than its kind.
 */
package com.google.android.material.shape;

public class CornerTreatment {
}
