// Stand-in for the Datadog Android SDK 1.x (not served): the handlers behind a Logger. NoOpLogHandler
// drops entries; DatadogLogHandler writes the sampled ones as log events.
package com.datadog.android.log.internal.logger

import com.datadog.android.core.internal.persistence.DataWriter
import com.datadog.android.core.internal.sampling.RateBasedSampler
import com.datadog.android.log.internal.domain.LogGenerator

interface LogHandler {
    fun handleLog(level: Int, message: String, throwable: Throwable?, attributes: Map<String, Any?>)
}

class NoOpLogHandler : LogHandler {
    override fun handleLog(level: Int, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {}
}

class DatadogLogHandler(
    private val logGenerator: LogGenerator,
    private val writer: DataWriter,
    private val bundleWithTraces: Boolean,
    private val bundleWithRum: Boolean,
    private val sampler: RateBasedSampler
) : LogHandler {
    override fun handleLog(level: Int, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        if (sampler.sample()) writer.write(logGenerator.generateLog(level, message, throwable, attributes))
    }
}
