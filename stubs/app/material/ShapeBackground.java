/*
 * Stand-in for the UI library's shape drawable (Material's shape background, under the names that
 * its callers use: app.material.ShapeBackground, its state j, elevation o, parents' elevation n,
 * elevation overlay b, x() to redraw after the elevation changed). It fills its bounds white,
 * tinted with the tint for its current state; corners and shadows are not drawn.
 */
package app.material;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class ShapeBackground extends Drawable {

    public static final class State extends Drawable.ConstantState {
        public ShapeAppearanceModel shapeAppearanceModel;
        public Overlay b;
        public float n;
        public float o;
        public float progress = 1f;
        public ColorStateList tint;
        public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
        public int alpha = 255;

        public State(ShapeAppearanceModel shapeAppearanceModel) {
            this.shapeAppearanceModel = shapeAppearanceModel;
        }

        public State(State other) {
            shapeAppearanceModel = other.shapeAppearanceModel;
            b = other.b;
            n = other.n;
            o = other.o;
            progress = other.progress;
            tint = other.tint;
            tintMode = other.tintMode;
            alpha = other.alpha;
        }

        @Override
        public Drawable newDrawable() {
            return new ShapeBackground(new State(this));
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }

    /** The theme's elevation overlay: a says whether it is on. */
    public static final class Overlay {
        public boolean a;
    }

    public State j;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorFilter colorFilter;
    private int tintColor;

    public ShapeBackground(ShapeAppearanceModel shapeAppearanceModel) {
        this(new State(shapeAppearanceModel));
    }

    private ShapeBackground(State state) {
        j = state;
        updateTintColor();
    }

    /** Moves the shape between its start (0) and end (1) form. */
    public void setProgress(float progress) {
        if (j.progress != progress) {
            j.progress = progress;
            invalidateSelf();
        }
    }

    /** Redraws after the elevation changed. */
    public void x() {
        invalidateSelf();
    }

    private boolean updateTintColor() {
        int color = j.tint == null ? Color.WHITE : j.tint.getColorForState(getState(), j.tint.getDefaultColor());
        boolean changed = color != tintColor;
        tintColor = color;
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setAlpha(j.alpha);
        paint.setColorFilter(colorFilter != null ? colorFilter : new PorterDuffColorFilter(tintColor, j.tintMode));
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateTintColor();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        j.tint = tint;
        updateTintColor();
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        j.tintMode = tintMode;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        j.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
