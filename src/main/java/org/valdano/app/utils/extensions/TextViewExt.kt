/*
 * Shows text in a TextView and hides the view when the text is null, and underlines text by adding
 * a paint flag.
 */
package org.valdano.app.utils.extensions

import android.graphics.Paint
import android.widget.TextView
import android.view.View

fun TextView.displayOrGone(text: String?, format: String? = null) {
    if (text == null) visibility = View.GONE
    else {
        // The format string receives the text as its argument, so "Hi %s" with "Ann" shows "Hi
        // Ann".
        if (format == null) setText(text)
        else setText(format.format(text))
        visibility = View.VISIBLE
    }
}

fun TextView.underline() {
    // OR-ing keeps any flags that are already set.
    paintFlags = Paint.UNDERLINE_TEXT_FLAG or paintFlags
}
