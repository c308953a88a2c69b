/*
 * Debounces text edits so that the runnable runs once, 500 ms after the last change.
 */
package org.valdano.app.utils.extensions

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.doOnTextChangedThrottled(runnable: Runnable) {
    val throttleDelay = 500L
    // The Handler binds to the calling thread's looper, so this must be called on a looper thread
    // such as main, and the runnable runs there.
    val handler = Handler()
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Cancelling the pending run before rescheduling means changes at 0, 200 and 400 ms
            // lead to a single run at 900 ms.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, throttleDelay)
        }
    })
}
