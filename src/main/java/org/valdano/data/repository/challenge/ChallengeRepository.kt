/*
 * Declares the challenge operations that any implementation must supply: a paged list, a single
 * lookup that can skip cached data, an observable list for given ids, a check-in and taking a
 * challenge, each suspending.
 */
package org.valdano.data.repository.challenge

import kotlinx.coroutines.flow.Flow
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeCheckinResponse
import org.valdano.data.model.challenge.request.CheckinChallengeRequest
import org.valdano.data.model.challenge.request.TakeChallengeRequest
import org.valdano.data.model.common.Paginated
import org.valdano.data.utils.DataResult

interface ChallengeRepository {
    /**
     * Overrides cannot redeclare defaults and inherit these instead, so a call with no arguments
     * asks every implementation for offset 0 and limit 10.
     */
    suspend fun getChallenges(offset: Int = 0, limit: Int = 10): DataResult<Paginated<Challenge>>

    suspend fun getChallenge(id: Int, forceRefresh: Boolean = false): DataResult<Challenge?>

    suspend fun challengesFlow(ids: List<Int>): Flow<List<Challenge>?>

    suspend fun performCheckin(id: Int, request: CheckinChallengeRequest): DataResult<ChallengeCheckinResponse>

    suspend fun takeChallenge(id: Int, request: TakeChallengeRequest): DataResult<Unit>
}
