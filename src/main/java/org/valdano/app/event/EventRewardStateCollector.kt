/*
 * Forwards each non-null reward state from a flow to the fragment; null values are ignored.
 */
package org.valdano.app.event

import kotlinx.coroutines.flow.FlowCollector

class EventRewardStateCollector(private val fragment: EventDetailFragment) : FlowCollector<EventRewardState?> {
    override suspend fun emit(state: EventRewardState?) {
        state?.let { fragment.onEventRewardState(it) }
    }
}
