/*
 * Stand-in for the support library's colour helpers that app.support.AppUtils.blendColorWithAlpha
 * calls: setAlphaComponent sets a colour's alpha, compositeColors lays a colour over another
 * (source over).
 */
package androidx.core.graphics;

import android.graphics.Color;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255");
        }
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    public static int compositeColors(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        int a = 255 - (255 - fa) * (255 - ba) / 255;
        return Color.argb(a, over(Color.red(foreground), fa, Color.red(background), ba, a),
                over(Color.green(foreground), fa, Color.green(background), ba, a),
                over(Color.blue(foreground), fa, Color.blue(background), ba, a));
    }

    private static int over(int fc, int fa, int bc, int ba, int a) {
        return a == 0 ? 0 : (fc * fa * 255 + bc * ba * (255 - fa)) / (a * 255);
    }
}
