/*
 * Draws one segment of a progress bar: the inactive color fills the background and an
 * active-colored rectangle covers a share of the width set by updateState, which redraws only when
 * the value changes.
 */
package org.valdano.app.views.contentdigestprogress

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

/**
 * Implements the item in the progress bar.
 */
@SuppressLint("ViewConstructor")
class ContentDigestProgressItem(
    context: Context, activeColorRes: Int, inActiveColorRes: Int
) : FrameLayout(context) {

    private var state = 0
    private val paint: Paint

    init {
        setBackgroundResource(inActiveColorRes)
        layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        paint = Paint()
        paint.color = ContextCompat.getColor(context, activeColorRes)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The fill width is width * state / 100 in integer math, so a width of 250 with state 40
        // fills 100 px, and state 0 draws nothing.
        canvas?.drawRect(
            0f, 0f, ((width * state) / 100).toFloat(), height.toFloat(), paint
        )
    }

    /**
     * Updates the dimension of the progress view.
     */
    fun updateState(state: Int) {
        if (this.state == state) {
            return
        }

        this.state = state
        invalidate()
    }
}
