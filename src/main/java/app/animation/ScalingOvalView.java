/*
 * Squashes an oval toward its fixed bottom edge and back: each startAnimation drives scale from 1
 * to minScale and back, narrowing the width through ovalScale, and optionally blends the color
 * toward secondColor and back. updateBounds turns center, radius, scale and ovalScale into the
 * oval; onLayout supplies center and radius and must run before the first frame. The end listener
 * restores full size and startColor.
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

public class ScalingOvalView extends AnimatedBaseView {
    public Paint paint;
    public RectF oval;
    public AnimatorSet animatorSet;
    public float scale = 1f;
    public float ovalScale = 1f;
    public float minScale = 0.6f;
    public float radius;
    public int centerX;
    public int centerY;

    public ScalingOvalView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // Runs from the base constructor; these fields have no initializers, so the objects
        // created here survive subclass initialization.
        paint = new Paint();
        oval = new RectF();
    }

    @Override
    public void startAnimation() {
        // A running pass is cancelled here, letting its end listener restore scale and color
        // before the restart.
        if (animatorSet != null) {
            animatorSet.isStarted();
            animatorSet.cancel();
        }

        // Built once, reading minScale, duration and colors now; later changes leave this set as
        // it is.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();

            final List<Animator> animList = new ArrayList<>(2);

            final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, minScale);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (float) animation.getAnimatedValue();
                    final float ovalMinScale = 0.33f;
                    // Width follows height only partly: at scale 0.6, ovalScale is 0.33 + 0.67 *
                    // 0.6, about 0.73.
                    ovalScale = com.google.android.material.math.MathUtils.lerp(ovalMinScale, 1f, scale);

                    updateBounds();
                    invalidate();
                }
            });
            // Each direction takes half the duration; the single reversed repeat returns to full
            // size.
            scaleAnimator.setDuration(duration / 2);
            scaleAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            scaleAnimator.setRepeatCount(1);
            scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);

            animList.add(scaleAnimator);

            if (startColor != secondColor) {
                ValueAnimator colorsAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, secondColor);
                colorsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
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
                    scale = 1f;
                    ovalScale = 1f;

                    updateBounds();
                    invalidate();
                }
            });
        }

        animatorSet.start();
    }

    public final void updateBounds() {
        float ovalWidth = radius * ovalScale;
        oval.left = centerX - ovalWidth;
        oval.right = centerX + ovalWidth;
        // Height is 2 * radius * scale with the bottom held at centerY + radius; at scale 1 the
        // top is centerY - radius, at 0.6 it is centerY - 0.2 * radius.
        oval.top = centerY - (2 * radius * scale - radius);
        oval.bottom = centerY + radius;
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

        // Example: minScale 0.6 makes the divisor 1.2, so a 200 by 200 view gets radius 100 / 1.2,
        // about 83.3. minScale is read here at layout time.
        radius = Math.min(centerX, centerY) / (1 + (1f - minScale) / (float) 2);

        updateBounds();
    }

    @Override
    public void setMaxCompressRatio(float compressRatio) {
        // Reaches the radius at the next layout, and the animation only if set before the first
        // startAnimation.
        minScale = compressRatio;
    }
}
