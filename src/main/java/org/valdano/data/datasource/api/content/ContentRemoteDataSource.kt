/*
 * Fetches a content id lookup, issues, loyalty tiers and reward categories over the shared
 * HttpClient. Each suspend method switches to the injected coroutineContext, issues one GET,
 * reshapes the body by sorting, picking the first hit or unwrapping a page, and wraps the result
 * in Success. Any Throwable raised inside the try becomes a Failure built by mapToError. The
 * methods share no mutable state, so they can be called in any order.
 */
package org.valdano.data.datasource.api.content

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import org.valdano.data.datasource.api.RemoteDataSource
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.common.Paginated
import org.valdano.data.model.content.IdContent
import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.model.reward.RewardEntryType
import org.valdano.data.model.user.LoyaltyTier
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Endpoints
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success

class ContentRemoteDataSource(
    private val httpClient: HttpClient,
    private val coroutineContext: CoroutineContext,
) : RemoteDataSource {
    /**
     * Retrieves the content ID for a given content slug and content type.
     *
     * @param slug The content slug to search for.
     * @param contentType The type of content.
     * @return A DataResult containing the content ID if found, or an error.
     */
    suspend fun getContentId(
        slug: String,
        contentType: String,
    ): DataResult<Int?> =
        withContext(coroutineContext) {
            try {
                val data =
                    httpClient.get<Paginated<IdContent>>(Endpoints.Search) {
                        parameter("slug", slug)
                        parameter("types", contentType)
                        // Every supported action type is appended as a repeated action_type query
                        // parameter, so two types produce action_type=a&action_type=b in the same
                        // request.
                        ActionType.supportedActionTypes().map { it.value }.forEach { value ->
                            parameter("action_type", value)
                        }
                    }
                // Only the first result's id is used; a null or empty results list yields
                // Success(null) rather than a Failure, so callers must treat null as not found.
                Success(data.results?.firstOrNull()?.id)
            } catch (e: Throwable) {
                Failure(mapToError(e))
            }
        }

    suspend fun getIssues(): DataResult<List<Issue>> =
        withContext(coroutineContext) {
            try {
                val result = httpClient.get<List<Issue>>(Endpoints.Issues)
                // sortedBy returns a new list in ascending rank order, and because it is stable,
                // issues with equal rank keep the server's order.
                Success(result.sortedBy { it.rank })
            } catch (e: Throwable) {
                Failure(mapToError(e))
            }
        }

    suspend fun getLoyaltyTiers(): DataResult<List<LoyaltyTier>> =
        withContext(coroutineContext) {
            try {
                val result = httpClient.get<List<LoyaltyTier>>(Endpoints.LoyaltyTiers)
                // Tiers are ordered ascending by their order field, with ties keeping the server's
                // order.
                Success(result.sortedBy { it.order })
            } catch (e: Throwable) {
                Failure(mapToError(e))
            }
        }

    suspend fun getRewardCategories(
        includeEmpty: Boolean,
        entryType: RewardEntryType?,
    ): DataResult<List<RewardCategory>> =
        withContext(coroutineContext) {
            try {
                val result =
                    httpClient.get<Paginated<RewardCategory>>(Endpoints.RewardCategories) {
                        // The flag is inverted: includeEmpty = true sends active=false, and false
                        // sends active=true.
                        parameter("active", (!includeEmpty).toString())
                        if (entryType != null) {
                            // The enum constant's name is sent as is, and the filter is left out
                            // entirely when entryType is null.
                            parameter("entry_type", entryType.name)
                        }
                    }
                // A page without results becomes an empty list, so callers never receive null
                // here.
                Success(result.results ?: emptyList())
            } catch (e: Throwable) {
                Failure(mapToError(e))
            }
        }
}
