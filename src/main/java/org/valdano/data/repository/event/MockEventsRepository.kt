package org.valdano.data.repository.event

import kotlinx.coroutines.delay
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.common.Paginated
import org.valdano.data.model.event.Event
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Success

class MockEventsRepository : EventsRepository {

    private val mockNetworkDelay = 250L

    override suspend fun getEvents(
        ids: List<Int>?,
        supportedActionTypes: List<ActionType>,
        forceRefresh: Boolean
    ): DataResult<List<Event>> {

        // The parser is rebuilt and eventsJson decoded on every call; ids, action types and
        // forceRefresh never change the output.
        val eventsResponse = Json { ignoreUnknownKeys = true ; isLenient = true ; encodeDefaults = false }
            .decodeFromString<Paginated<Event>>(eventsJson)

        delay(mockNetworkDelay)
        // A missing results list yields an empty Success, never a failure.
        return Success(eventsResponse.results ?: listOf())
    }
}
