/*
 * Draws a filled circle centered in the view and toggles it on each startAnimation call. One call
 * fades the color from startColor to secondColor while the scale falls from 1 to 0; the next call
 * fades the color back and grows the scale from 0 to 1 with overshoot. onLayout sets the center
 * and radius that onDraw scales. Only the color listeners invalidate, and that also repaints the
 * scale changes running beside them.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class ColorToggleView extends AnimatedBaseView {
    public final Paint paint = new Paint();
    public int centerX, centerY;
    public float radius;

    public AnimatorSet showAnimatorSet;
    public AnimatorSet hideAnimatorSet;

    /**
     * Flips on every startAnimation call; false, the starting value, selects the show set.
     */
    public boolean expanded = false;
    public float scale = 1f;

    public ColorToggleView(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void setMaxCompressRatio(float compressRatio) {

    }

    @Override
    public void startAnimation() {
        // Both sets write currentColor and scale, so whichever is running is cancelled before the
        // other starts.
        if (showAnimatorSet != null && showAnimatorSet.isStarted()) {
            showAnimatorSet.cancel();
        }

        if (hideAnimatorSet != null && hideAnimatorSet.isStarted()) {
            hideAnimatorSet.cancel();
        }

        if (expanded) {
            expanded = false;

            // Built once on first use: the colors and duration are read here, so later setColor or
            // setAnimationDuration calls leave this set unchanged.
            if (hideAnimatorSet == null) {
                hideAnimatorSet = new AnimatorSet();

                final ValueAnimator colorsAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), secondColor, startColor);
                colorsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        currentColor = (Integer) animation.getAnimatedValue();
                        invalidate();
                    }
                });

                colorsAnimator.setDuration(duration);
                colorsAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
                scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        scale = (float) animation.getAnimatedValue();
                    }
                });
                scaleAnimator.setDuration(duration);
                // Overshoot carries the scale past 1 before it settles, so the circle briefly
                // grows beyond radius; onLayout's division by 1.2 leaves a margin inside the view.
                scaleAnimator.setInterpolator(new OvershootInterpolator());

                hideAnimatorSet.playTogether(colorsAnimator, scaleAnimator);
            }

            hideAnimatorSet.start();
        } else {
            expanded = true;

            if (showAnimatorSet == null) {
                showAnimatorSet = new AnimatorSet();

                // Mirror of the hide set: the same color path reversed, and an accelerating shrink
                // to scale 0, where the circle vanishes.
                final ValueAnimator colorsAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, secondColor);
                colorsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        currentColor = (Integer) animation.getAnimatedValue();
                        invalidate();
                    }
                });

                colorsAnimator.setDuration(duration);
                colorsAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 0f);
                scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        scale = (float) animation.getAnimatedValue();
                    }
                });
                scaleAnimator.setDuration(duration);
                scaleAnimator.setInterpolator(new AccelerateInterpolator());

                showAnimatorSet.playTogether(colorsAnimator, scaleAnimator);
            }

            showAnimatorSet.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // currentColor is 0, a fully transparent color, until setColor or an animation changes it.
        paint.setColor(currentColor);

        canvas.drawCircle(centerX, centerY, radius * scale, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // For a 200 by 100 view the center is (100, 50) and the radius is 50 / 1.2, about 41.7.
        radius = Math.min(centerX, centerY) / 1.2f;
    }
}
