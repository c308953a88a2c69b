@file:JvmName("LoggerKt")

package org.valdano.data.utils.logging

import io.github.aakira.napier.Antilog
import io.github.aakira.napier.LogLevel

/**
 * Returns a new wrapper on every call; it forwards each performLog to this tree with the level
 * converted.
 */
internal fun LoggerTree.asAntilog(): Antilog =
    object: Antilog() {
        override fun performLog(priority: LogLevel, tag: String?, throwable: Throwable?, message: String?) =
            log(level = priority.asLoggerLevel(), tag, throwable, message)

    }


/**
 * Logging level severity grading Levels are:
 * - VERBOSE (less severe)
 * - DEBUG
 * - INFO
 * - WARNING
 * - ERROR
 * - ASSERT (more severe)
 */
fun LogLevel.asLoggerLevel(): Logger.Level =
    when(this) {
        // One-to-one by name; a new LogLevel value needs its own branch here.
        LogLevel.VERBOSE -> Logger.Level.VERBOSE
        LogLevel.DEBUG -> Logger.Level.DEBUG
        LogLevel.INFO -> Logger.Level.INFO
        LogLevel.WARNING -> Logger.Level.WARNING
        LogLevel.ERROR -> Logger.Level.ERROR
        LogLevel.ASSERT -> Logger.Level.ASSERT
    }
