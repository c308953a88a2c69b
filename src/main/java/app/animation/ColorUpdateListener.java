/*
 * Copies each animated color into the ripple view's currentColor and invalidates it, so its color
 * animator drives the redraw every frame.
 */
package app.animation;

import android.animation.ValueAnimator;

public class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SequentialRippleView view;

    public ColorUpdateListener(SequentialRippleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.currentColor = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }
}
