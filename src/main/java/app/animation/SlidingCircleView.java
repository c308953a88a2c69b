/*
 * Slides a circle across the parent in two alternating moves. The draw translation is slideOffset
 * - slideStart, so at offset 0 the circle sits left of its view by the view's width plus left. The
 * first call slides it back to its own place while fading the color from secondColor to
 * startColor, and the next call slides it right past the parent's right edge. onLayout supplies
 * the positions both moves read, and each set is built once on first use.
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
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class SlidingCircleView extends AnimatedBaseView {

    public final Paint paint = new Paint();
    public final Rect rect = new Rect();
    /**
     * true means the next call runs slideOutSet; each call flips it.
     */
    public boolean forward = true;
    public AnimatorSet slideOutSet;
    public AnimatorSet slideInSet;
    public float radius;
    public int slideOffset;
    public int slideStart;
    public int slideEnd;

    public int centerX;
    public int centerY;
    public int parentWidth;

    public SlidingCircleView(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void startAnimation() {
        int width = getWidth();

        // Both fractions divide by half the parent width, so layout must come first. Example:
        // parent 1000, left 200, width 100 gives slideStart 300 and xFraction 250 / 500 = 0.5;
        // slideEnd 800 gives xFractionBack 750 / 500 = 1.5.
        float xFraction = (((float) slideStart) - width / 2f) / (parentWidth / 2f);
        float xFractionBack = (((float) slideEnd) - width / 2f) / (parentWidth / 2f);

        // Both sets write slideOffset, so a running one is cancelled before either starts.
        if (slideInSet != null && slideInSet.isStarted()) {
            slideInSet.cancel();
        }
        if (slideOutSet != null && slideOutSet.isStarted()) {
            slideOutSet.cancel();
        }

        if (!forward) {
            forward = true;
            if (slideInSet == null) {
                slideInSet = new AnimatorSet();

                int screenWidth = width;
                {
                    // At the end the translation is slideEnd + width, which puts the circle past
                    // the parent's right edge.
                    final ValueAnimator xSlideAnimator = ValueAnimator.ofInt(slideStart, slideStart + slideEnd + screenWidth);
                    xSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            slideOffset = (int) animation.getAnimatedValue();
                            invalidate();
                        }
                    });
                    // The square root softens how the duration grows with distance: xFractionBack
                    // 1.5 and duration 600 give about 734 ms.
                    xSlideAnimator.setDuration((long) (Math.sqrt(xFractionBack) * duration));
                    xSlideAnimator.setInterpolator(new AccelerateInterpolator());

                    slideInSet.play(xSlideAnimator);
                }

            }

            slideInSet.start();
        } else {
            forward = false;
            if (slideOutSet == null) {
                slideOutSet = new AnimatorSet();

                // Offset 0 to slideStart moves the translation from -slideStart to 0, ending at
                // the view's own place; with xFraction 0.5 and duration 600 this takes about 424
                // ms.
                ValueAnimator xSlideAnimator = ValueAnimator.ofInt(0, slideStart);
                xSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        slideOffset = (int) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                xSlideAnimator.setDuration((long) (duration * Math.sqrt(xFraction)));
                xSlideAnimator.setInterpolator(new DecelerateInterpolator());

                // color animator is used for color restoration
                final ValueAnimator colorsAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), secondColor, startColor);
                colorsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        currentColor = (Integer) animation.getAnimatedValue();
                        invalidate();
                    }
                });

                // Pins startColor once the fade ends so the circle keeps it; the slide-in set
                // never touches color.
                colorsAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentColor = startColor;
                        invalidate();
                    }
                });

                colorsAnimator.setDuration(duration);
                colorsAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                slideOutSet.playTogether(xSlideAnimator, colorsAnimator);
            }
            slideOutSet.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // currentColor stays 0, fully transparent, until setColor or the first slide-out fade sets
        // it.
        paint.setColor(currentColor);

        canvas.getClipBounds(rect);
        rect.inset(-slideStart + slideOffset, 0);

        canvas.save();
        canvas.translate(-slideStart + slideOffset, 0);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // slideStart is the view's right edge in parent coordinates, and slideEnd is the distance
        // from its left edge to the parent's right edge.
        slideStart = getWidth() + left;
        View root = (View) getParent();
        parentWidth = root.getWidth();
        slideEnd = parentWidth - left;

        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        radius = Math.min(centerX, centerY);
    }

    @Override
    public void setMaxCompressRatio(float compressRatio) {

    }
}
