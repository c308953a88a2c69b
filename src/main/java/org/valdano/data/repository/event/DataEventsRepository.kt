/*
 * Returns events from the events cache when possible, and otherwise from the remote source. In
 * remote results, every reward's actions are narrowed to the supported types. The filtered events
 * and their flattened actions are then cached before being returned.
 */
package org.valdano.data.repository.event

import kotlinx.coroutines.flow.first
import org.valdano.data.datasource.api.events.EventsRemoteDataSource
import org.valdano.data.datasource.cache.ActionsCacheDataSource
import org.valdano.data.datasource.cache.EventsCacheDataSource
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.event.Event
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success

class DataEventsRepository internal constructor(
    private val userRepository: UserRepository,
    private val remoteDataSource: EventsRemoteDataSource,
    private val cacheDataSource: EventsCacheDataSource,
    private val actionsCacheDataSource: ActionsCacheDataSource
) : EventsRepository {

    override suspend fun getEvents(
        ids: List<Int>?,
        supportedActionTypes: List<ActionType>,
        forceRefresh: Boolean
    ): DataResult<List<Event>> {

        // Null or empty ids, or forceRefresh, always go to the remote source.
        if(!ids.isNullOrEmpty() && !forceRefresh) {
            val eventsCache = cacheDataSource.getEvents(ids)
            // A partial hit refetches everything: asking for ids 1, 2 and 3 with only two of them
            // cached makes a full remote call.
            if(eventsCache.size == ids.size) return Success(eventsCache)
        }

        // Takes the user's current value, and with no user the country code passed is null.
        val user = userRepository.user().first()
        val result = remoteDataSource.getEvents(user?.country?.code, ids)

        if(result is Success) {

            val resultFilteredActions = result.data.map { event ->
                event.copy(rewards =
                event.rewards?.map { reward ->
                    reward.copy(actions =
                    reward.actions?.filter {
                        // Null action lists become empty, but a null rewards list stays null.
                        supportedActionTypes.contains(it.actionType)
                    } ?: listOf()
                    )
                }
                )
            }

            cacheDataSource.save(resultFilteredActions)

            val allRewards = resultFilteredActions.flatMap { it.rewards ?: listOf() }
            val allActions = allRewards.flatMap { it.actions ?: listOf() }

            actionsCacheDataSource.saveActions(allActions)

            return Success(resultFilteredActions)
        }

        return result as Failure
    }
}
