/*
 * Forwards each frame of a ValueAnimator to a BottomSheetBehavior's ShapeBackground by passing the
 * animated value to setProgress.
 */
package ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.material.ShapeBackground;

public class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior sheet;

    public SheetAnimatorListener(BottomSheetBehavior sheet) {
        super();
        this.sheet = sheet;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {

        // The cast needs an animator producing Float values, such as one made by
        // ValueAnimator.ofFloat.
        float alpha = ((Float) animator.getAnimatedValue()).floatValue();
        ShapeBackground background = this.sheet.i;
        // When the field i is null the frame changes nothing.
        if (background != null) {
            background.setProgress(alpha);
        }


    }

}
