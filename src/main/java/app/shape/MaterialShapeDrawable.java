/*
 * A Drawable that passes bounds, state, alpha, color filter, tint and opacity to a ShapeBackground
 * held in its ShapeState, and draws it only while the last state set counted as interactive under
 * ColorStateUtils.isInteractive. ShapeState also serves as the ConstantState: newDrawable and
 * mutate both copy it through its copy constructor. onStateChange updates the flag that draw
 * checks.
 */
package app.shape;

import app.drawable.TintAwareDrawable;
import app.material.ShapeAppearanceModel;
import app.material.ShapeBackground;
import app.material.Shapeable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawable extends Drawable implements Shapeable, TintAwareDrawable {
    public ShapeState shapeState;

    public static final class ShapeState extends Drawable.ConstantState {
        public ShapeBackground drawable;
        /**
         * Starts false, so a new drawable draws nothing until onStateChange sees an enabled state
         * that is also focused, pressed or hovered.
         */
        public boolean stateful;

        public ShapeState(ShapeBackground shapeBackground) {
            this.drawable = shapeBackground;
            this.stateful = false;
        }

        @Override // android.graphics.drawable.Drawable.ConstantState
        public int getChangingConfigurations() {
            return 0;
        }

        public ShapeState(ShapeState shapeState) {
            // The copy gets a delegate made by j.newDrawable(), cast back to ShapeBackground, and
            // keeps the source's flag.
            this.drawable = (ShapeBackground) shapeState.drawable.j.newDrawable();
            this.stateful = shapeState.stateful;
        }

        @Override // android.graphics.drawable.Drawable.ConstantState
        public Drawable newDrawable() {
            // Each call gives the new drawable its own fresh copy of this state.
            return new MaterialShapeDrawable(new ShapeState(this));
        }
    }

    public MaterialShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeState = new ShapeState(new ShapeBackground(shapeAppearanceModel));
    }

    @Override // android.graphics.drawable.Drawable
    public Drawable mutate() {
        // Copies on every call. Later flag changes and delegate calls go to the copy, not to the
        // state object that other holders may still reference.
        this.shapeState = new ShapeState(this.shapeState);
        return this;
    }

    @Override // app.material.Shapeable
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        ShapeBackground shapeBackground = this.shapeState.drawable;
        // Writes the model into the delegate's j state and invalidates the delegate, not this
        // wrapper.
        shapeBackground.j.shapeAppearanceModel = shapeAppearanceModel;
        shapeBackground.invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return this.shapeState.drawable.getOpacity();
    }

    @Override // android.graphics.drawable.Drawable
    public boolean isStateful() {
        // Always stateful, so the framework keeps delivering state changes, which draw depends on.
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Keeps the delegate's bounds equal to this drawable's.
        this.shapeState.drawable.setBounds(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public boolean onStateChange(int[] iArr) {
        // Returns true if the superclass, the delegate or a flip of the interactive flag reports a
        // change; going from idle to enabled-and-pressed flips the flag and returns true, so the
        // view redraws.
        boolean onStateChange = super.onStateChange(iArr);
        boolean stateChanged = this.shapeState.drawable.setState(iArr);
        boolean z = true;
        if (stateChanged) {
            onStateChange = true;
        }
        boolean z2 = ColorStateUtils.isInteractive(iArr);
        ShapeState shapeState = this.shapeState;
        if (shapeState.stateful != z2) {
            shapeState.stateful = z2;
        } else {
            z = onStateChange;
        }
        return z;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int i) {
        // Alpha, color filter and tint setters all go straight to the delegate, and nothing is
        // recorded on this wrapper.
        this.shapeState.drawable.setAlpha(i);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        this.shapeState.drawable.setColorFilter(colorFilter);
    }

    @Override // app.drawable.TintAwareDrawable
    public void setTint(int i) {
        this.shapeState.drawable.setTint(i);
    }

    @Override // app.drawable.TintAwareDrawable
    public void setTintList(ColorStateList colorStateList) {
        this.shapeState.drawable.setTintList(colorStateList);
    }

    @Override // app.drawable.TintAwareDrawable
    public void setTintMode(PorterDuff.Mode mode) {
        this.shapeState.drawable.setTintMode(mode);
    }

    private MaterialShapeDrawable(ShapeState shapeState) {
        // Used by ShapeState.newDrawable, which passes in its fresh copy.
        this.shapeState = shapeState;
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        ShapeState shapeState = this.shapeState;
        // Nothing is painted unless the last state set was interactive.
        if (shapeState.stateful) {
            shapeState.drawable.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public Drawable.ConstantState getConstantState() {
        // Returns the live state object; copying happens only in newDrawable and mutate.
        return this.shapeState;
    }
}
