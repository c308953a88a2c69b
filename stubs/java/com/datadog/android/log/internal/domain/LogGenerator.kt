// Stand-in for the Datadog Android SDK 1.x (not served): turns a log call into a log event.
package com.datadog.android.log.internal.domain

data class LogEvent(
    val service: String,
    val loggerName: String,
    val level: Int,
    val message: String,
    val error: Throwable?,
    val attributes: Map<String, Any?>,
    val env: String,
    val version: String,
    val date: Long
)

class LogGenerator(
    private val serviceName: String,
    private val loggerName: String,
    private val networkInfoProvider: Any?,
    private val userInfoProvider: Any?,
    private val envName: String,
    private val appVersion: String
) {
    fun generateLog(level: Int, message: String, throwable: Throwable?, attributes: Map<String, Any?>, timestamp: Long = System.currentTimeMillis()) =
        LogEvent(serviceName, loggerName, level, message, throwable, attributes, envName, appVersion, timestamp)
}
