package org.valdano.app.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Progress drawable of a horizontal ProgressBar: [numberOfSegments] rounded segments, as many of
 * them in [activeSegmentColor] as the progress covers (the bar's level, 0..10000), the rest in
 * [inactiveSegmentColor]. Segments are separated by a gap as wide as the bar is high.
 */
class SegmentedProgressDrawable(
    private val numberOfSegments: Int,
    private val activeSegmentColor: Int,
    private val inactiveSegmentColor: Int
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val segment = RectF()

    override fun draw(canvas: Canvas) {
        if (numberOfSegments <= 0) return
        val height = bounds.height().toFloat()
        val gap = height
        val width = (bounds.width() - gap * (numberOfSegments - 1)) / numberOfSegments
        val active = Math.round(level / 10000f * numberOfSegments)
        for (i in 0 until numberOfSegments) {
            val left = bounds.left + i * (width + gap)
            segment.set(left, bounds.top.toFloat(), left + width, bounds.bottom.toFloat())
            paint.color = if (i < active) activeSegmentColor else inactiveSegmentColor
            canvas.drawRoundRect(segment, height / 2, height / 2, paint)
        }
    }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
