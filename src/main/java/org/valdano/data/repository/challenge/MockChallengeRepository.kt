package org.valdano.data.repository.challenge

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeCheckinResponse
import org.valdano.data.model.challenge.request.CheckinChallengeRequest
import org.valdano.data.model.challenge.request.TakeChallengeRequest
import org.valdano.data.model.common.Paginated
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Success

/**
 * Answers every call from listJson after a fixed 750 ms delay. Ids, paging values and request
 * bodies are ignored.
 */
class MockChallengeRepository(): ChallengeRepository {

    private val mockNetworkDelay = 750L

    override suspend fun getChallenges(
        offset: Int,
        limit: Int
    ): DataResult<Paginated<Challenge>> {
        // ignoreUnknownKeys lets the sample hold fields Challenge does not declare; isLenient
        // accepts relaxed JSON such as unquoted keys.
        val pagination = Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = false
        }.decodeFromString<Paginated<Challenge>>(listJson)

        delay(mockNetworkDelay)

        return Success(pagination)
    }

    override suspend fun getChallenge(
        id: Int,
        forceRefresh: Boolean
    ): DataResult<Challenge?> {
        val pagination = Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = false
        }.decodeFromString<Paginated<Challenge>>(listJson)

        delay(mockNetworkDelay)

        // Always the first parsed challenge, whatever id is asked; null when results is missing or
        // empty.
        return Success(pagination.results?.firstOrNull())
    }

    override suspend fun challengesFlow(ids: List<Int>): Flow<List<Challenge>?> {
        val pagination = Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = false
        }.decodeFromString<Paginated<Challenge>>(listJson)
        // The list is joined with itself, so three parsed challenges yield six. The flow emits
        // once, with no delay.
        val data = pagination.results.orEmpty() + pagination.results.orEmpty()

        return flowOf(data)
    }

    override suspend fun performCheckin(
        id: Int,
        request: CheckinChallengeRequest
    ): DataResult<ChallengeCheckinResponse> {
        delay(mockNetworkDelay)
        return Success(ChallengeCheckinResponse())
    }

    override suspend fun takeChallenge(
        id: Int,
        request: TakeChallengeRequest
    ): DataResult<Unit> {
        delay(mockNetworkDelay)
        return Success(Unit)
    }
}
