// Stand-in for the Datadog Android SDK 1.x (not served): the SDK's own logger, which writes to
// logcat.
package com.datadog.android.core.internal.utils

import com.datadog.android.log.Logger
import com.datadog.android.log.internal.logger.LogHandler

val devLogger = Logger(object : LogHandler {
    override fun handleLog(level: Int, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        android.util.Log.println(level, "Datadog", message)
    }
})
