package color;

/** Colour space conversions for the colour helpers in app.analytics.ViewUtils. */
public final class ColorConversions {
    /** sRGB's matrix from CIE XYZ (D65, Y of white = 100) to linear RGB (0..100). */
    private static final float[][] XYZ_TO_RGB = {
            {3.2404542f, -1.5371385f, -0.4985314f},
            {-0.9692660f, 1.8760108f, 0.0415560f},
            {0.0556434f, -0.2040259f, 1.0572252f}};

    private ColorConversions() {
    }

    /** Converts an XYZ colour (Y of white = 100) to an opaque ARGB colour, each channel clamped. */
    public static int xyzToArgb(float x, float y, float z) {
        int argb = 0xFF000000;
        for (int i = 0; i < 3; i++) {
            float linear = (XYZ_TO_RGB[i][0] * x + XYZ_TO_RGB[i][1] * y + XYZ_TO_RGB[i][2] * z) / 100f;
            argb |= delinearize(linear) << (16 - 8 * i);
        }
        return argb;
    }

    /** sRGB's transfer function: a linear channel (0..1) to an 8-bit channel. */
    private static int delinearize(float linear) {
        double encoded = linear <= 0.0031308f ? linear * 12.92 : 1.055 * Math.pow(linear, 1 / 2.4) - 0.055;
        return (int) Math.max(0, Math.min(255, Math.round(encoded * 255)));
    }
}
