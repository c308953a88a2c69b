/*
 * Fetches events from the Events endpoint on an injected coroutine context. The query always asks
 * for live events shown in the app and can be narrowed by ids and a country code. The page's
 * results are wrapped in a DataResult.
 */
package org.valdano.data.datasource.api.events

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import org.valdano.data.datasource.api.RemoteDataSource
import org.valdano.data.model.common.Paginated
import org.valdano.data.model.event.Event
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Endpoints
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success

internal class EventsRemoteDataSource(
    private val httpClient: HttpClient,
    private val coroutineContext: CoroutineContext
) : RemoteDataSource {

    /**
     * A null ids or country code adds no filter for that value.
     */
    suspend fun getEvents(userCountryCode: String?, ids: List<Int>?): DataResult<List<Event>> = withContext(coroutineContext) {
        try {
            val response = httpClient.get<Paginated<Event>> {
                url(Endpoints.Events)
                parameter("is_live", true)
                parameter("show_in_app", true)

                if (ids != null) {
                    // Each id is a separate repeated parameter: [3, 7] gives id=3&id=7. An empty
                    // list adds none, the same as null.
                    ids.forEach {
                        parameter("id", it.toString())
                    }
                }

                if (userCountryCode != null) {
                    parameter("relevant_countries", userCountryCode)
                }
            }

            // Only the page's results are kept. A null results becomes an empty list.
            Success(response.results ?: emptyList())

        } catch (e: Throwable) {
            Failure(mapToError(e))
        }
    }

}
