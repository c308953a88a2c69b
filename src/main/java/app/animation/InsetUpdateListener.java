/*
 * Stores each animated integer as the view's insetOffset and invalidates, so onDraw shifts the
 * circle left by that amount on the next frame.
 */
package app.animation;

import android.animation.ValueAnimator;

public class InsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SequentialRippleView view;

    public InsetUpdateListener(SequentialRippleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.insetOffset = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }
}
