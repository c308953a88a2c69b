/*
 * Contract for loading events, optionally limited to given ids, with supported action types
 * required and a forceRefresh flag defaulting to false.
 */
package org.valdano.data.repository.event

import org.valdano.data.model.action.ActionType
import org.valdano.data.model.event.Event
import org.valdano.data.utils.DataResult

interface EventsRepository {

    suspend fun getEvents(
        ids: List<Int>? = null,
        supportedActionTypes: List<ActionType>,
        forceRefresh: Boolean = false
    ): DataResult<List<Event>>
}
