/*
 * Checks that a SheetStateListener passes its state to its BottomSheetBehavior when invoked and
 * reports the call handled.
 */
package ui.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;

public class SheetStateListenerTest {

    @Test
    public void handsItsStateToTheBehavior() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        assertTrue(new SheetStateListener(behavior, 3).onStateChanged(null, null));
        assertEquals(3, behavior.state);
    }
}
