package org.valdano.data.utils.logging

import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.LogLevel
import io.github.aakira.napier.Napier

object Logger {

    enum class Level {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        ASSERT
    }

    /** (Internal) Function to clean all the Antilogs. */
    fun clear() = Napier.takeLogarithm()


    /**
     * A null tag is replaced by defaultTag, so registered outputs never receive a null tag from
     * this object.
     */
    fun d(message: String, throwable: Throwable? = null, tag: String? = null) {
        Napier.log(LogLevel.DEBUG, tag ?: defaultTag, throwable, message)
    }


    /**
     * Each call adds a new DebugAntilog, so calling this twice adds two.
     */
    fun debuggable() {
        Napier.base(DebugAntilog())
    }

    fun e(message: String, throwable: Throwable? = null, tag: String? = null) {
        Napier.log(LogLevel.ERROR, tag ?: defaultTag, throwable, message)
    }


    /**
     * Same as e(message, throwable, tag), with the throwable first.
     */
    fun e(throwable: Throwable?, message: String, tag: String? = null) {
        Napier.log(LogLevel.ERROR, tag ?: defaultTag, throwable, message)
    }


    fun i(message: String, throwable: Throwable? = null, tag: String? = null) {
        Napier.log(LogLevel.INFO, tag ?: defaultTag, throwable, message)
    }

    fun i(throwable: Throwable?, message: String, tag: String? = null) {
        Napier.log(LogLevel.INFO, tag ?: defaultTag, throwable, message)
    }


    /**
     * Each call wraps the tree anew, so planting the same tree twice makes it log every message
     * twice.
     */
    fun plant(tree: LoggerTree) {
        Napier.base(tree.asAntilog())
    }

    fun v(message: String, throwable: Throwable? = null, tag: String? = null) {
        Napier.log(LogLevel.VERBOSE, tag ?: defaultTag, throwable, message)
    }

    /**
     * Write a warning message to the log.
     *
     * @param message the message to log.
     */
    fun w(message: String, throwable: Throwable? = null, tag: String? = null) {
        Napier.log(LogLevel.WARNING, tag ?: defaultTag, throwable, message)
    }

    fun w(throwable: Throwable?, message: String, tag: String? = null) {
        Napier.log(LogLevel.WARNING, tag ?: defaultTag, throwable, message)
    }

    /**
     * Write an error message about unexpected failures happening in production to the log.
     *
     * @param message the message to log.
     */
    fun wtf(message: String, throwable: Throwable? = null, tag: String? = null) {
        // wtf is the only function here that logs at ASSERT.
        Napier.log(LogLevel.ASSERT, tag ?: defaultTag, throwable, message)
    }

    /** Default tag in case it's missing. */
    private val defaultTag = "Logger"

}
