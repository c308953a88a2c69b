package org.valdano.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Pages change only through code, for example setCurrentItem, because user swipes and key
 * navigation are ignored.
 */
class NonSwipeableViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    // Ignores all touch and key events, so swiping and key navigation do not change pages

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = false

    override fun executeKeyEvent(event: KeyEvent): Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean = false
}
