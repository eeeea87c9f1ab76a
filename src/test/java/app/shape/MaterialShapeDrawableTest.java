/*
 * Checks when MaterialShapeDrawable paints its tinted fill: a CountingCanvas counts drawRect calls
 * for each state set. It also checks that ColorStateUtils.isInteractive needs the enabled state
 * together with pressed or focused.
 */
package app.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.material.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialShapeDrawableTest {

    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int PRESSED = android.R.attr.state_pressed;
    private static final int FOCUSED = android.R.attr.state_focused;

    /** Counts what is drawn on it. */
    private static final class CountingCanvas extends Canvas {
        int rects;

        @Override
        public void drawRect(Rect rect, Paint paint) {
            rects++;
        }
    }

    /**
     * Draws a fresh 8 by 8 drawable with a red tint in the given states and returns the number of
     * rects drawn, so each call is independent of the others.
     */
    private static int rectsDrawn(int... states) {
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(new ShapeAppearanceModel());
        drawable.setTint(Color.RED);
        drawable.setBounds(0, 0, 8, 8);
        drawable.setState(states);
        CountingCanvas canvas = new CountingCanvas();
        drawable.draw(canvas);
        return canvas.rects;
    }

    @Test
    public void drawsItsBackgroundWhileEnabledAndPressedAndNotWhileDisabled() {
        // Enabled and pressed draws one rect; pressed alone, without enabled, draws none.
        assertEquals(1, rectsDrawn(ENABLED, PRESSED));
        assertEquals(0, rectsDrawn(PRESSED));
    }

    @Test
    public void isInteractiveWantsEnabledWithPressedOrFocused() {
        assertTrue(ColorStateUtils.isInteractive(new int[] {ENABLED, PRESSED}));
        assertTrue(ColorStateUtils.isInteractive(new int[] {ENABLED, FOCUSED}));
        // Pressed without enabled is not interactive, matching the empty draw above.
        assertFalse(ColorStateUtils.isInteractive(new int[] {PRESSED}));
    }
}
