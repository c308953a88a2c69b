/*
 * Passes each non-null event from a flow to the fragment; null emissions are skipped.
 */
package org.valdano.app.event

import kotlinx.coroutines.flow.FlowCollector
import org.valdano.data.model.event.Event

class EventCollector(private val fragment: EventDetailFragment) : FlowCollector<Event?> {
    override suspend fun emit(event: Event?) {
        event?.let { fragment.onEvent(event) }
    }
}
