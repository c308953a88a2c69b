/*
 * Stores each animated float as the view's radiusScale and invalidates, so the drawn radius
 * becomes maxRadius times that scale.
 */
package app.animation;

import android.animation.ValueAnimator;

public class RadiusScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final SequentialRippleView view;

    public RadiusScaleListener(SequentialRippleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.radiusScale = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
