/*
 * Holds the duration and two colors that subclasses animate between; currentColor is what they
 * paint, and setColor updates it at once.
 */
package app.animation;

import android.content.Context;
import android.view.View;

public abstract class AnimatedBaseView extends View {
    public long duration = 600;
    public int startColor = 0xFFFF0000;
    public int secondColor = 0xFF0000FF;
    public int currentColor = 0;

    public AnimatedBaseView(Context context) {
        super(context);

        // init runs inside this constructor, before subclass field initializers, so a field it
        // assigns must have no initializer.
        init();
    }

    public abstract void init();

    public abstract void startAnimation();

    public void setAnimationDuration(long duration) {
        this.duration = duration;
    }

    public abstract void setMaxCompressRatio(float compressRatio);

    public void setColor(int color) {
        startColor = color;
        currentColor = color;
    }

    public void setSecondColor(int color) {
        secondColor = color;
    }
}
