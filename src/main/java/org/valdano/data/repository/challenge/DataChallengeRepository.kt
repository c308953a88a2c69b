/*
 * Serves challenges by combining a remote source with a local cache. List and single reads go to
 * the remote source and write successful results into the cache. A single lookup reads the cache
 * first unless forced, and the observable list comes only from the cache. Check-ins go straight to
 * the remote source, while taking a challenge is followed by a remote reload of that challenge.
 */
package org.valdano.data.repository.challenge

import kotlinx.coroutines.flow.Flow
import org.valdano.data.datasource.api.challenge.ChallengeRemoteDataSource
import org.valdano.data.datasource.cache.ChallengeCacheDataSource
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeCheckinResponse
import org.valdano.data.model.challenge.request.CheckinChallengeRequest
import org.valdano.data.model.challenge.request.TakeChallengeRequest
import org.valdano.data.model.common.Paginated
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Success

class DataChallengeRepository(
    private val cacheDataSource: ChallengeCacheDataSource,
    private val remoteDataSource: ChallengeRemoteDataSource
): ChallengeRepository {

    override suspend fun getChallenges(
        offset: Int,
        limit: Int
    ): DataResult<Paginated<Challenge>> {

        // Only a Success is cached; any other result is returned unchanged and the cache is left
        // alone. A null results list reaches the cache as an empty list.
        val result = remoteDataSource.getChallenges(offset, limit)

        if (result is Success) {
            val paginatedResult = result.data
            paginatedResult.results.orEmpty().apply {
                cacheDataSource.saveChallenges(this)
            }
        }

        return result
    }

    override suspend fun getChallenge(
        id: Int,
        forceRefresh: Boolean
    ): DataResult<Challenge?> {

        // Without forceRefresh the cache is asked for this one id. A hit returns Success with no
        // network call, and a miss falls through to the remote fetch, which caches what it gets.
        if (forceRefresh.not()) {
            val origin = cacheDataSource.getChallenges(listOf(id)).firstOrNull()
            val result = origin?.let {
                Success(origin)
            }
            return result ?: getRemoteChallenge(id)
        }

        return getRemoteChallenge(id)
    }

    private suspend fun getRemoteChallenge(id: Int): DataResult<Challenge?> {
        val result = remoteDataSource.getChallenge(id)

        if (result is Success) {
            val challenge = result.data
            cacheDataSource.saveChallenges(listOf(challenge))
        }

        return result
    }

    override suspend fun challengesFlow(ids: List<Int>): Flow<List<Challenge>?> {
        return cacheDataSource.getChallengesFlow(ids)
    }

    override suspend fun performCheckin(
        id: Int,
        request: CheckinChallengeRequest
    ): DataResult<ChallengeCheckinResponse> {
        return remoteDataSource.checkinChallenge(id, request)
    }

    override suspend fun takeChallenge(
        id: Int,
        request: TakeChallengeRequest
    ): DataResult<Unit> {
        // The reload runs whatever the take returned, and its own result is discarded, so the
        // caller always receives the take result.
        val result = remoteDataSource.takeChallenge(id, request)
        // Reload the challenge so the cache reflects the new state
        getRemoteChallenge(id)

        return result
    }
}
