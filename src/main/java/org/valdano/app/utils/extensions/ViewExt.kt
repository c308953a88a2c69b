package org.valdano.app.utils.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import android.view.View

/**
 * Shows the view, or hides it (GONE) when [isVisible] is false.
 */
fun View.visible(isVisible: Boolean = true) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Sets the view's size in dp.
 */
fun View.resize(widthDp: Int, heightDp: Int) {
    val metrics = resources.displayMetrics
    layoutParams = layoutParams.apply {
        width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp.toFloat(), metrics).toInt()
        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), metrics).toInt()
    }
}

/**
 * Lays the view out at the given size in dp and draws it into a bitmap of that size.
 */
fun View.toBitmap(widthDp: Int, heightDp: Int): Bitmap {
    val metrics = resources.displayMetrics
    val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp.toFloat(), metrics).toInt()
    val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), metrics).toInt()
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}
