/*
 * Maps the shared Logger levels onto android.util.Log priority constants. The when covers every
 * level, and WARNING maps to WARN.
 */
package org.valdano.app.utils.extensions

import android.util.Log
import org.valdano.data.utils.logging.Logger

fun Logger.Level.toAndroidLevel() = when(this) {
    Logger.Level.VERBOSE -> Log.VERBOSE
    Logger.Level.DEBUG -> Log.DEBUG
    Logger.Level.INFO -> Log.INFO
    Logger.Level.WARNING -> Log.WARN
    Logger.Level.ERROR -> Log.ERROR
    Logger.Level.ASSERT -> Log.ASSERT
}
