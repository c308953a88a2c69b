/*
 * Supplies events without a network by decoding the bundled sample page on every call and
 * returning its results after a short pause. All three arguments are ignored, so ids, action
 * filtering and forceRefresh have no effect.
 */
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

    /**
     * Milliseconds passed to delay before each result is returned.
     */
    private val mockNetworkDelay = 250L

    override suspend fun getEvents(
        ids: List<Int>?,
        supportedActionTypes: List<ActionType>,
        forceRefresh: Boolean
    ): DataResult<List<Event>> {

        // A new Json instance is built per call, and ignoreUnknownKeys lets the sample carry
        // fields that Event does not declare without failing.
        val eventsResponse = Json { ignoreUnknownKeys = true ; isLenient = true ; encodeDefaults = false }
            .decodeFromString<Paginated<Event>>(eventsJson)

        delay(mockNetworkDelay)
        // A page whose results are null yields an empty list.
        return Success(eventsResponse.results ?: listOf())
    }
}

/**
 * Sample page of events that MockEventsRepository decodes.
 */
internal const val eventsJson = """{
  "count": 1,
  "next": null,
  "previous": null,
  "results": [
    {
      "id": 1,
      "name": "Test Event",
      "slug": "test-event",
      "about": "Test event about",
      "tagline": "Test event tagline",
      "date": "2030-06-01T18:00:00",
      "is_live": true,
      "location": { "name": "Test Venue", "city": "Test City" },
      "key_color": "#008000",
      "use_alternate_color_scheme": false,
      "rewards": []
    }
  ]
}"""
