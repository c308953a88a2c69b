package org.valdano.app.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View

object ViewUtils {

    /** Full screen under the status bar, with dark status bar icons for light content. */
    fun lightFullScreenStatusBarFlags(): Int =
        darkFullScreenStatusBarFlags() or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

    /** Full screen under the status bar, with light status bar icons for dark content. */
    fun darkFullScreenStatusBarFlags(): Int =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    /**
     * True when more than [percent] percent of the bitmap's pixels are dark (luminance under half).
     */
    fun isDark(bitmap: Bitmap, percent: Int): Boolean {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val dark = pixels.count { pixel ->
            0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel) < 128
        }
        return dark * 100 > pixels.size * percent
    }
}
