// Stand-in for the Datadog Android SDK 1.x (not served): a logger that adds its attributes to each
// entry and hands it to its LogHandler.
package com.datadog.android.log

import com.datadog.android.log.internal.logger.LogHandler
import java.util.concurrent.ConcurrentHashMap

class Logger(private val handler: LogHandler) {
    val attributes: MutableMap<String, Any?> = ConcurrentHashMap()

    fun addAttribute(key: String, value: Any?) {
        // ConcurrentHashMap holds no null; a null value removes the key.
        if (value == null) attributes.remove(key) else attributes[key] = value
    }

    fun log(priority: Int, message: String, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) {
        handler.handleLog(priority, message, throwable, this.attributes + attributes)
    }

    fun e(message: String) = log(android.util.Log.ERROR, message)
}
