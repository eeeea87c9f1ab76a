/*
 * Color-state helpers. fixColorStateList turns null into a transparent list, and on API 22 to 27
 * it logs a warning when the default color is fully transparent but the enabled-and-pressed color
 * is not. isInteractive tests a state set.
 */
package app.shape;

import app.util.XorStrings;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public class ColorStateUtils {
    /**
     * The enabled-plus-pressed state set, used to probe the color a list shows on press.
     */
    public static final int[] ENABLED_PRESSED_STATES = {16842910, 16842919};
    public static final boolean IS_AT_LEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    public static final String TAG = ColorStateUtils.class.getSimpleName();
    public static final String WARNING = XorStrings.decodeXor("", "");

    public static ColorStateList fixColorStateList(ColorStateList colorStateList) {
        if (colorStateList == null) {
            // A null list becomes the single color 0, which has zero alpha and is fully
            // transparent.
            return ColorStateList.valueOf(0);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 22 && sdkInt <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0
                && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATES, 0)) != 0) {
            // Only logs; the list is returned unchanged either way.
            Log.w(TAG, WARNING);
        }
        return colorStateList;
    }

    // True when the states contain state_enabled (16842910) and one of
    // state_focused (16842908), state_pressed (16842919) or state_hovered (16843623).
    public static boolean isInteractive(int[] iArr) {
        int length = iArr.length;
        boolean z = false;
        boolean z2 = false;
        // The order of states is irrelevant, and an empty array returns false.
        for (int i = 0; i < length; i++) {
            if (iArr[i] == 16842910) {
                z = true;
            } else if (iArr[i] == 16842908 || iArr[i] == 16842919 || iArr[i] == 16843623) {
                z2 = true;
            }
        }
        if (z && z2) {
            return true;
        }
        return false;
    }
}
