/*
 * Animates a circle that travels from the parent's top-left toward its own place, then ripples
 * out. In the first phase it is shifted left by its left coordinate and slides back, while in
 * parallel it drops from -top and bounces once per earlier sibling. The second phase grows the
 * radius from startScale to full while fading secondColor to transparent. onAttachedToWindow and
 * onLayout supply the index, position and step time that startAnimation reads, and the listener
 * classes write the fields onDraw uses.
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
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class SequentialRippleView extends AnimatedBaseView {
    public final Paint paint = new Paint();
    public final Rect rect = new Rect();

    public AnimatorSet animatorSet;

    public int offsetY;
    public int insetOffset;
    /**
     * Integer.MIN_VALUE until attached; any value of 0 or less, including -1 for not found, adds
     * no bounces.
     */
    public int childIndex = Integer.MIN_VALUE;
    public float maxRadius;
    public float radiusScale = 0f;
    public float startScale = 0.2f;
    public int top, left;
    public int centerX;
    public int centerY;
    /**
     * 100 ms defaults; onLayout replaces stepDuration and setAnimationDuration replaces
     * rippleDuration.
     */
    public long stepDuration = 0x64;
    public long rippleDuration = 0x64;

    public SequentialRippleView(Context context) {
        super(context);

    }

    @Override
    public void init() {

    }

    @Override
    public void setAnimationDuration(long duration) {
        super.setAnimationDuration(duration);

        // The ripple phase takes half of the whole duration: 600 gives 300 ms.
        rippleDuration = this.duration / 2;
    }

    @Override
    public void setMaxCompressRatio(float compressRatio) {
        startScale = compressRatio;
    }

    @Override
    public void startAnimation() {
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
        }

        // Built once from left, top, childIndex, stepDuration, rippleDuration, startScale and
        // secondColor as they stand, so call it after attach and layout; later changes are not
        // picked up.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();

            long offsetTime = stepDuration;
            // horizontal inset together with the vertical bounce, one bounce per preceding sibling

            AnimatorSet insetAnimator = new AnimatorSet();
            {
                // insetOffset equal to left shifts the circle left by its whole left coordinate;
                // this listener also invalidates, which repaints the offset changes running beside
                // it.
                final ValueAnimator xInsetAnimator = ValueAnimator.ofInt(left, 0);
                xInsetAnimator.addUpdateListener(new InsetUpdateListener(this));
                xInsetAnimator.setInterpolator(new LinearInterpolator());
                xInsetAnimator.setDuration(offsetTime);

                AnimatorSet offsetAnimator = new AnimatorSet();
                {

                    final List<Animator> animatorList = new ArrayList<>();
                    final ValueAnimator startAnimator = ValueAnimator.ofInt(-top, 0);
                    startAnimator.addUpdateListener(new StartOffsetListener(this));
                    startAnimator.setInterpolator(new AccelerateInterpolator());
                    animatorList.add(startAnimator);

                    // Each pass adds a rise back to -top and a fall to 0, one bounce per earlier
                    // sibling.
                    for (int i = 0; i < childIndex; ++i) {
                        final ValueAnimator midAnimator1 = ValueAnimator.ofInt(0, -top);
                        midAnimator1.addUpdateListener(new MidOffsetListener(this));
                        midAnimator1.setInterpolator(new DecelerateInterpolator());
                        animatorList.add(midAnimator1);

                        final ValueAnimator midAnimator2 = ValueAnimator.ofInt(-top, 0);
                        midAnimator2.addUpdateListener(new EndOffsetListener(this));
                        midAnimator2.setInterpolator(new AccelerateInterpolator());
                        animatorList.add(midAnimator2);
                    }

                    int cnt = animatorList.size();
                    for (final Animator animator : animatorList) {
                        // Example: childIndex 1 and stepDuration 200 give three animators of 66 ms
                        // each after long division.
                        animator.setDuration(offsetTime / cnt);
                    }

                    offsetAnimator.playSequentially(animatorList);
                }

                insetAnimator.playTogether(xInsetAnimator, offsetAnimator);
            }

            // process radius scaling
            {
                final AnimatorSet radiusScaler = new AnimatorSet();
                long rippleTime = rippleDuration;

                final ValueAnimator sizeAnimator = ValueAnimator.ofFloat(startScale, 1f);
                sizeAnimator.addUpdateListener(new RadiusScaleListener(this));
                sizeAnimator.setInterpolator(new AccelerateInterpolator());
                sizeAnimator.setDuration(rippleTime);

                // The color ends at 0, fully transparent, so the ripple fades out as it reaches
                // full size.
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), secondColor, 0);
                colorAnimation.addUpdateListener(new ColorUpdateListener(this));
                colorAnimation.setDuration(rippleTime);
                colorAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                radiusScaler.playTogether(sizeAnimator, colorAnimation);

                animatorSet.playSequentially(insetAnimator, radiusScaler);

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // A finished run leaves radiusScale at 1 and the color transparent, so
                        // both are reset as the set starts; before any run radiusScale is 0 and
                        // nothing shows.
                        radiusScale = startScale;
                        currentColor = secondColor;
                    }
                });
            }
        }
        animatorSet.start();
    }

    /**
     * Linear scan by identity; returns -1 when this view is not a child of the given parent.
     */
    public final int indexInParent(ViewGroup viewParent) {
        int childCnt = viewParent.getChildCount();
        for (int i = 0; i < childCnt; i++) {
            if (viewParent.getChildAt(i) == this) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The parent must be a ViewGroup, or this cast throws.
        ViewGroup root = (ViewGroup) getParent();
        childIndex = indexInParent(root);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(currentColor);

        canvas.save();

        canvas.getClipBounds(rect);
        rect.inset(-insetOffset, 0);

        canvas.translate(-insetOffset, 0);
        // offsetY moves the center vertically, and radiusScale scales the radius from maxRadius,
        // half the smaller side.
        canvas.drawCircle(centerX, centerY + offsetY, maxRadius * radiusScale, paint);

        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        ViewGroup parent = (ViewGroup) getParent();

        this.left = left;
        this.top = top;

        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2;
        this.maxRadius = Math.min(this.centerX, this.centerY);

        long desiredDuration = duration / 2;

        int childIndex = indexInParent(parent);
        int count = parent.getChildCount();
        // Later children get longer first phases: duration 600, 3 children and index 1 give 2 *
        // 300 / 3 = 200 ms.
        stepDuration = (long) ((childIndex + 1f) * desiredDuration / count);
    }
}
