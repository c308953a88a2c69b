/*
 * Pulses a filled circle: each startAnimation grows it from minScale to full size and back,
 * optionally blending its color toward secondColor and back in step. The scale listener recomputes
 * the oval through updateBounds and invalidates; onLayout sets the center and radius that
 * updateBounds reads. When the set ends, including by cancel, color and scale return to their
 * resting values.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PulseOvalView extends AnimatedBaseView {
    public final Paint paint = new Paint();
    public final RectF oval = new RectF();

    public AnimatorSet animatorSet;
    public int centerX;
    public int centerY;
    public float radius;
    public float minScale = 0.7f;
    public float scale = 0.7f;

    public PulseOvalView(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void startAnimation() {
        // Restarting mid-pulse cancels first; the end listener then resets color and scale before
        // start replays the set.
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
        }

        // Built once: minScale, duration and both colors are read here, so later changes to them
        // do not reach this set.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();

            final List<Animator> animList = new ArrayList<>(2);

            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(minScale, 1f);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (float) animation.getAnimatedValue();

                    updateBounds();
                    invalidate();
                }
            });
            // Half the duration each way; one reversed repeat brings the total back to duration,
            // so 600 ms gives 300 up and 300 down.
            scaleAnimator.setDuration(duration / 2);
            scaleAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            scaleAnimator.setRepeatCount(1);
            scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);

            animList.add(scaleAnimator);
            // With equal colors no color animator is added, and currentColor keeps the value
            // setColor gave it.
            if (startColor != secondColor) {
                ValueAnimator colorsAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, secondColor);
                colorsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // No invalidate here; the scale animator runs over the same time and
                        // repaints each frame.
                        currentColor = (Integer) animation.getAnimatedValue();
                    }
                });

                colorsAnimator.setDuration(duration / 2);
                colorsAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
                colorsAnimator.setRepeatCount(1);
                colorsAnimator.setRepeatMode(ValueAnimator.REVERSE);

                animList.add(colorsAnimator);
            }

            animatorSet.playTogether(animList);

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    currentColor = startColor;

                    scale = minScale;

                    updateBounds();
                    invalidate();
                }
            });

        }
        animatorSet.start();
    }

    public final void updateBounds() {
        // Example: center (50, 50), radius 50 and scale 0.7 give an oval from 15 to 85 on both
        // axes.
        oval.left = centerX - radius * scale;
        oval.top = centerY - radius * scale;
        oval.right = centerX + radius * scale;
        oval.bottom = centerY + radius * scale;
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(currentColor);

        canvas.drawOval(oval, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // Integer division happens before the float store: a smaller side of 101 gives radius 50,
        // so scale 1 about fills the smaller side.
        radius = Math.min(getWidth(), getHeight()) / 2;

        updateBounds();
    }

    @Override
    public void setMaxCompressRatio(float compressRatio) {
        // Also sets the resting scale and redraws at once; the animation range only follows it if
        // this is called before the first startAnimation.
        minScale = compressRatio;
        scale = minScale;
        updateBounds();
        invalidate();
    }
}
