/*
 * Writes each animated integer into the view's offsetY without invalidating; the inset listener
 * running beside it triggers the repaint.
 */
package app.animation;

import android.animation.ValueAnimator;

public class EndOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final SequentialRippleView view;

    public EndOffsetListener(SequentialRippleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.offsetY = (Integer) animation.getAnimatedValue();
    }
}
