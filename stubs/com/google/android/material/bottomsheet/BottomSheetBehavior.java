/*
 * Stand-in for the UI library's bottom-sheet behaviour (com.google.android.material.bottomsheet,
 * under the minified names that ui.sheet calls): it holds the sheet's background (i) and takes the
 * sheet's state (B). The sheet's dragging and layout are not rebuilt.
 */
package com.google.android.material.bottomsheet;

import app.material.ShapeBackground;

public class BottomSheetBehavior {
    public ShapeBackground i;
    public int state;

    public void B(int state) {
        this.state = state;
    }
}
