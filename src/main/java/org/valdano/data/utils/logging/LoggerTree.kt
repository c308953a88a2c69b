package org.valdano.data.utils.logging

/**
 * Implementations must accept null tag and message. Message has no default, so callers that skip
 * tag or throwable must pass it by name.
 */
abstract class LoggerTree {

    /**
     * Perform the logging.
     *
     * @param level severity of the logging operation. Severity grading Levels are:
     *  - VERBOSE (less severe)
     *  - DEBUG
     *  - INFO
     *  - WARNING
     *  - ERROR
     *  - ASSERT (more severe)
     * @param tag Description or header line.
     * @param message Main line.
     */
    abstract fun log(level: Logger.Level, tag: String? = null, throwable: Throwable? = null, message: String?)

}
