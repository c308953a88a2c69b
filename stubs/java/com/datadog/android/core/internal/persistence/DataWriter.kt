// Stand-in for the Datadog Android SDK 1.x (not served): where log events are written. The real SDK
// writes them to files and uploads them; this one keeps them in memory (PersistenceStrategy.written).
package com.datadog.android.core.internal.persistence

import com.datadog.android.log.internal.domain.LogEvent

interface DataWriter {
    fun write(element: LogEvent)
}

class PersistenceStrategy {
    val written: MutableList<LogEvent> = java.util.Collections.synchronizedList(mutableListOf())

    fun getWriter(): DataWriter = object : DataWriter {
        override fun write(element: LogEvent) {
            written.add(element)
        }
    }
}
