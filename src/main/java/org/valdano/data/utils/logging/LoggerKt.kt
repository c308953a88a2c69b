@file:JvmName("LoggerKt")

package org.valdano.data.utils.logging

import e6.a_2
import e6.c_2

/**
 * Returns a new wrapper on every call; it forwards each performLog to this tree with the level
 * converted.
 */
internal fun LoggerTree.asAntilog(): a_2 =
    object: a_2 {
        override fun performLog(priority: c_2.a_2, tag: String?, throwable: Throwable?, message: String?) =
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
fun c_2.a_2.asLoggerLevel(): Logger.Level =
    when(this) {
        // One-to-one by name; a new c_2.a_2 value needs its own branch here.
        c_2.a_2.VERBOSE -> Logger.Level.VERBOSE
        c_2.a_2.DEBUG -> Logger.Level.DEBUG
        c_2.a_2.INFO -> Logger.Level.INFO
        c_2.a_2.WARNING -> Logger.Level.WARNING
        c_2.a_2.ERROR -> Logger.Level.ERROR
        c_2.a_2.ASSERT -> Logger.Level.ASSERT
    }
