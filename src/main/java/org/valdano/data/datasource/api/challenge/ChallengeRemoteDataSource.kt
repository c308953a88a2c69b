/*
 * Wraps the challenge HTTP endpoints as suspend calls that report errors as values. Each method
 * runs its request inside the injected coroutine context. It returns Success with the parsed
 * reply, or a Failure built by passing the caught Throwable to mapToError. The methods share only
 * the client and the context, and need no particular call order.
 */
package org.valdano.data.datasource.api.challenge

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.withContext
import org.valdano.data.datasource.api.RemoteDataSource
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeCheckinResponse
import org.valdano.data.model.challenge.request.CheckinChallengeRequest
import org.valdano.data.model.challenge.request.TakeChallengeRequest
import org.valdano.data.model.common.Paginated
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Endpoints
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import kotlin.coroutines.CoroutineContext

class ChallengeRemoteDataSource(
    private val httpClient: HttpClient,
    private val coroutineContext: CoroutineContext,
) : RemoteDataSource {

    suspend fun getChallenges(offset: Int, limit: Int): DataResult<Paginated<Challenge>> {
        // The request runs in the injected context, so the caller's dispatcher does not decide
        // where the network work happens.
        return withContext(coroutineContext) {
            try {
                httpClient.get<Paginated<Challenge>>(Endpoints.Challenges) {
                    // Limit and offset are sent as query parameters unchanged, with no range
                    // check; for example, offset 20 with limit 10 asks for the third page of ten.
                    parameter("limit", limit)
                    parameter("offset", offset)
                }.let { Success(it) }
            } catch (e: Throwable) {
                Failure(mapToError(e))
            }
        }
    }

    suspend fun getChallenge(id: Int): DataResult<Challenge> {
        return withContext(coroutineContext) {
            try {
                // The numeric id is turned into text to build the endpoint path.
                httpClient.get<Challenge>(Endpoints.Challenge(id.toString())).let { Success(it) }
            } catch (e: Throwable) {
                Failure(mapToError(e))
            }
        }
    }

    suspend fun takeChallenge(id: Int, request: TakeChallengeRequest): DataResult<Unit> {
        return withContext(coroutineContext) {
            try {
                // The call is typed as HttpResponse, so the reply body is not parsed and any
                // completed call becomes Success(Unit).
                httpClient.post<HttpResponse>(Endpoints.TakeChallenge(id.toString())) {
                    body = request
                }.let { Success(Unit) }
            } catch (e: Throwable) {
                Failure(mapToError(e))
            }
        }
    }

    suspend fun checkinChallenge(id: Int, request: CheckinChallengeRequest): DataResult<ChallengeCheckinResponse> {
        return withContext(coroutineContext) {
            try {
                // Unlike takeChallenge, this reply is parsed into ChallengeCheckinResponse and
                // handed back to the caller.
                httpClient.post<ChallengeCheckinResponse>(Endpoints.CheckinChallenge(id.toString())) {
                    body = request
                }.let { Success(it) }
            } catch (e: Throwable) {
                Failure(mapToError(e))
            }
        }
    }

}
