/*
 * Wraps a Ktor HttpClient to list, search, enter, decline and accept rewards, and turns every
 * outcome into a DataResult. Each suspend method switches to the injected coroutineContext, builds
 * one request inside runCatching, and folds any thrown exception into a Failure through
 * mapToError. The four read methods let the client deserialize the body directly. The three POST
 * methods turn off expectSuccess so they can branch on the status code themselves. No state is
 * kept between calls beyond the constructor's client and context.
 */
package org.valdano.data.datasource.api.rewards

import io.ktor.client.HttpClient
import io.ktor.client.features.expectSuccess
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.HttpStatusCode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import org.valdano.data.datasource.api.RemoteDataSource
import org.valdano.data.datasource.api.mapToError
import org.valdano.data.model.common.Paginated
import org.valdano.data.model.content.ApiErrorResponse
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.reward.request.EnterRewardRequest
import org.valdano.data.model.reward.request.GetRewardsRequest
import org.valdano.data.utils.AlreadyEntered
import org.valdano.data.utils.Blacklisted
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.EmailConfirmationRequired
import org.valdano.data.utils.Endpoints
import org.valdano.data.utils.Failure
import org.valdano.data.utils.NetworkError
import org.valdano.data.utils.RewardEnterError
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger
import org.valdano.data.utils.toSerializable

/**
 * The caller does not pick the dispatcher: every method runs its request with withContext on the
 * coroutineContext given here.
 */
class RewardsRemoteDataSource(
    private val httpClient: HttpClient,
    private val coroutineContext: CoroutineContext
) : RemoteDataSource {

    /**
     * Passes the request's offset and limit through unchanged and returns the whole Paginated
     * page. Latitude and longitude are each added only when non-null, so either can be sent
     * without the other.
     */
    suspend fun getRewardsPaginated(
        rewardsRequest: GetRewardsRequest,
        latitude: Double? = null,
        longitude: Double? = null
    ): DataResult<Paginated<Reward>> = withContext(coroutineContext) {
        runCatching {
            httpClient.get<Paginated<Reward>>(Endpoints.RecommendedRewards) {
                parameter("offset", rewardsRequest.offset)
                parameter("limit", rewardsRequest.limit)
                // Categories are collapsed into one comma-joined value, for example
                // ["food","travel"] gives category=food,travel. An empty list sends no category
                // parameter at all.
                rewardsRequest.categories.takeIf { it.isNotEmpty() }
                    ?.let { parameter("category", it.joinToString(",") ) }
                if (latitude != null) parameter("latitude", latitude)
                if (longitude != null) parameter("longitude", longitude)
            }
        }.fold(
            onSuccess = {
                Success(it)
            },
            onFailure = { th ->
                Failure(th.mapToError())
            }
        )
    }

    /**
     * Builds a search restricted to rewards. Optional filters are dropped rather than sent empty.
     */
    suspend fun searchRewards(
        rewardsRequest: GetRewardsRequest
    ): DataResult<Paginated<Reward>> = withContext(coroutineContext) {
        runCatching {
            // Every range's toList() values are merged into one set that keeps first-seen order
            // and drops duplicates. If ranges yield [0,100] and [100,500], the set is {0,100,500}.
            val costBounds = rewardsRequest.pointCostRange
                .map { it.toList() }
                .flatten()
                .toSet()
            // Only the first and last bound across all selected ranges are sent
            val budget = costBounds
                .filter { item -> item == costBounds.firstOrNull() || item == costBounds.lastOrNull() }
                .joinToString(",").ifBlank { null }
            // Blank or whitespace-only text becomes null, so no q parameter is sent.
            val query = rewardsRequest.text.ifBlank { null }

            httpClient.get<Paginated<Reward>>(Endpoints.Search){
                parameter("offset", rewardsRequest.offset)
                parameter("limit", rewardsRequest.limit)
                parameter("types", "reward")
                query?.let { parameter("q", it) }
                // Unlike getRewardsPaginated, each category here is sent as its own repeated
                // category parameter instead of one joined value.
                rewardsRequest.categories.forEach {
                    parameter("category", it)
                }
                // sortBy is always sent, as its name string.
                parameter("sort", rewardsRequest.sortBy.name)
                // In the example above, budget is "0,500". A single distinct bound gives just that
                // value. With no ranges the joined string is blank, becomes null, and the
                // parameter is omitted.
                budget?.let { parameter("point_cost_range", it) }
            }
        }.fold(
            onSuccess = {
                Success(it)
            },
            onFailure = { th ->
                Failure(th.mapToError())
            }
        )
    }

    /**
     * Always asks for the first page of 10 rewards in one category. Only the page's results are
     * returned, and null results become an empty list.
     */
    suspend fun getRewardsInCategory(
        categoryName: String,
        latitude: Double? = null,
        longitude: Double? = null
    ): DataResult<List<Reward>> = withContext(coroutineContext) {
        runCatching {
            httpClient.get<Paginated<Reward>>(Endpoints.RecommendedRewards){
                parameter("offset", 0)
                parameter("limit", 10)
                parameter("category", categoryName)
                if (latitude != null) parameter("latitude", latitude)
                if (longitude != null) parameter("longitude", longitude)
            }
        }.fold(
            onSuccess = {
                Success(it.results ?: emptyList())
            },
            onFailure = { th ->
                Failure(th.mapToError())
            }
        )
    }

    /**
     * Same fixed first page of 10 as getRewardsInCategory, filtered by is_featured=true instead of
     * a category.
     */
    suspend fun getFeaturedRewards(
        latitude: Double? = null,
        longitude: Double? = null
    ): DataResult<List<Reward>> = withContext(coroutineContext) {
        runCatching {
            httpClient.get<Paginated<Reward>>(Endpoints.RecommendedRewards){
                parameter("offset", 0)
                parameter("limit", 10)
                parameter("is_featured", true)
                if (latitude != null) parameter("latitude", latitude)
                if (longitude != null) parameter("longitude", longitude)
            }
        }.fold(
            onSuccess = {
                Success(it.results ?: emptyList())
            },
            onFailure = { th ->
                Failure(th.mapToError())
            }
        )
    }

    /**
     * Expects a plain JSON list rather than a Paginated wrapper. When ids is empty, neither id nor
     * show_all is sent.
     */
    suspend fun getRewards(
        ids: List<Int?>
    ): DataResult<List<Reward>> = withContext(coroutineContext) {
        runCatching {
            httpClient.get<List<Reward>>(Endpoints.Rewards) {
                if (ids.isNotEmpty()) {
                    parameter("id", ids.joinToString(","))
                    parameter("show_all", true)
                }
            }
        }.fold(
            onSuccess = {
                Success(it)
            },
            onFailure = { th ->
                Failure(th.mapToError())
            }
        )
    }

    suspend fun enterReward(
        id: Int,
        enterRewardRequest: EnterRewardRequest?
    ): DataResult<Unit> = withContext(coroutineContext) {
        runCatching {
            // The body is attached only when a request object is given. Otherwise the POST goes
            // out with no body.
            val response: HttpResponse = httpClient.post(Endpoints.EnterReward(id.toString())) {
                enterRewardRequest?.let { body = it }
                // Without this, the client throws on statuses such as 304 or 403, and they would
                // reach mapToError instead of the named failures below.
                expectSuccess = false
            }
            // Maps statuses to outcomes. 304 gives AlreadyEntered and 403 gives Blacklisted. 200
            // and 201 give Success. 202 is not treated as success here: it means
            // EmailConfirmationRequired.
            when (response.status.value) {
                HttpStatusCode.Companion.NotModified.value -> {
                    Logger.w("Reward $id was already entered")
                    Failure(AlreadyEntered)
                }
                HttpStatusCode.Companion.Forbidden.value -> {
                    Logger.i("User trying to enter reward $id is blacklisted")
                    Failure(Blacklisted)
                }
                HttpStatusCode.Companion.OK.value,
                HttpStatusCode.Companion.Created.value -> {
                    Success(Unit)
                }
                HttpStatusCode.Companion.Accepted.value -> {
                    Failure(EmailConfirmationRequired)
                }
                else -> {
                    // For any other status, the body is read as an ApiErrorResponse and its reason
                    // is carried in RewardEnterError. If the body does not yield one, the result
                    // is NetworkError(null). The when already yields a DataResult, so the fold
                    // below passes it on unchanged and only wraps exceptions.
                    response.readText().toSerializable(ApiErrorResponse.serializer())?.let { error ->
                        Failure(RewardEnterError(error.reason))
                    } ?: Failure(NetworkError(null))
                }
            }
        }.fold(
            onSuccess = { it },
            onFailure = { th ->
                Failure(th.mapToError())
            }
        )
    }

    /**
     * Unlike enterReward, a 304 counts as success, so declining an already-declined redemption is
     * not an error.
     */
    suspend fun declineReward(rewardRedemptionId: Int): DataResult<Unit> = withContext(coroutineContext) {
        runCatching {
            val response: HttpResponse = httpClient.post(Endpoints.DeclineReward(rewardRedemptionId)) {
                // Needed so a 304 or error status reaches the when below instead of being thrown.
                expectSuccess = false
            }
            when (response.status.value) {
                HttpStatusCode.OK.value,
                HttpStatusCode.Created.value -> {
                    Success(Unit)
                }

                HttpStatusCode.NotModified.value -> {
                    Logger.w("Reward redemption $rewardRedemptionId was already declined")
                    Success(Unit)
                }

                else -> {
                    // Every other status goes through the same error-body parsing as enterReward,
                    // including reuse of RewardEnterError.
                    response.readText()
                        .toSerializable(ApiErrorResponse.serializer())
                        ?.let { error ->
                            Failure(RewardEnterError(error.reason))
                        } ?: Failure(NetworkError(null))
                }
            }
        }.fold(
            onSuccess = { it },
            onFailure = { th ->
                Failure(th.mapToError())
            }
        )
    }

    /**
     * Mirrors declineReward exactly except for the endpoint: 200, 201 and 304 all give Success.
     */
    suspend fun acceptReward(rewardRedemptionId: Int): DataResult<Unit> = withContext(coroutineContext) {
        runCatching {
            val response: HttpResponse = httpClient.post(Endpoints.AcceptReward(rewardRedemptionId)) {
                expectSuccess = false
            }
            when (response.status.value) {
                HttpStatusCode.OK.value,
                HttpStatusCode.Created.value -> {
                    Success(Unit)
                }

                HttpStatusCode.NotModified.value -> {
                    Logger.w("Reward redemption $rewardRedemptionId was already accepted")
                    Success(Unit)
                }

                else -> {
                    // Non-success statuses are reported as RewardEnterError when the body parses
                    // as an ApiErrorResponse, and as NetworkError(null) otherwise.
                    response.readText()
                        .toSerializable(ApiErrorResponse.serializer())
                        ?.let { error ->
                            Failure(RewardEnterError(error.reason))
                        } ?: Failure(NetworkError(null))
                }
            }
        }.fold(
            onSuccess = { it },
            onFailure = { th ->
                Failure(th.mapToError())
            }
        )
    }
}
