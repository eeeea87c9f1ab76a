/*
 * Pairs a BottomSheetBehavior with a boolean flag as a CallValue.Callback; it declares no methods,
 * so it only carries these two values.
 */
package ui.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.call.CallValue;

public class SheetCallbackWrapper implements CallValue.Callback {

    public final boolean enabled;
    public final BottomSheetBehavior behavior;

    public SheetCallbackWrapper(BottomSheetBehavior sheet, boolean b) {
        super();
        this.behavior = sheet;
        this.enabled = b;
    }

}
