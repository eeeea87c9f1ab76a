/*
 * Callback that moves a BottomSheetBehavior to a state chosen when the listener is created.
 */
package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.view.ViewStateCallback;

public class SheetStateListener implements ViewStateCallback {

    public final BottomSheetBehavior sheet;
    public final int state;

    public SheetStateListener(BottomSheetBehavior handler, int state) {
        super();
        this.sheet = handler;
        this.state = state;
    }

    @Override
    public boolean onStateChanged(View view, ViewStateCallback.Payload action) {

        // The view and payload are ignored; every call passes the same stored state to B and
        // returns true.
        this.sheet.B(this.state);
        return true;
    }

}
