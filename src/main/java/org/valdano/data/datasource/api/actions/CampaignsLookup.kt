/*
 * Fetches campaigns and wraps the outcome in a DataResult. invoke first tries fetchByIds, which
 * returns null when no ids are given. In that case it queries the recommended-campaigns endpoint
 * instead. Both requests use the httpClient held by source and ask for at most 10 results. Any
 * Throwable becomes a Failure through source.mapToError, and a missing results list becomes an
 * empty Success.
 */
package org.valdano.data.datasource.api.actions

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom

import org.valdano.data.model.action.Campaign
import org.valdano.data.model.common.Paginated
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Endpoints
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success

internal class CampaignsLookup(
    private val ids: List<Int>?,
    private val source: ActionsRemoteDataSource
) {
    suspend operator fun invoke(): DataResult<List<Campaign>> {
        return try {
            // The Elvis falls back to recommended campaigns when fetchByIds yields null, whether
            // from no ids or from a null decoded body.
            val response = fetchByIds() ?: fetchRecommended()

            val results = response.results
            // A page whose results field is null is reported as Success with an empty list, not as
            // a Failure.
            Success(results ?: listOf())
        }

        catch (e: Throwable) {
            Failure(source.mapToError(e))
        }
    }

    private suspend fun fetchByIds(): Paginated<Campaign>? {
        // Both a null list and an empty list skip the by-id request, so invoke falls through to
        // the recommended endpoint.
        if (ids.isNullOrEmpty()) return null

        val client = source.httpClient
        // Default GET setup, then the absolute URL replaces it
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.Get
            body = EmptyContent
            url.takeFrom(Endpoints.Campaigns)
            // Each id becomes its own repeated "id" query parameter, so ids [3, 7] produce
            // id=3&id=7.
            ids?.forEach { parameter("id", it.toString()) }
            parameter("limit", 10)
        }
        val statement = HttpStatement(builder, client)
        // The body is decoded as nullable, so a null result here also triggers the fallback in
        // invoke.
        val response = statement.receive<Paginated<Campaign>?>()
        return response
    }

    private suspend fun fetchRecommended(): Paginated<Campaign> {
        val client = source.httpClient
        // Default GET setup, then the absolute URL replaces it
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.Get
            body = EmptyContent
            url.takeFrom(Endpoints.RecommendedCampaigns)
            parameter("limit", 10)
        }
        val statement = HttpStatement(builder, client)
        val response = statement.receive<Paginated<Campaign>>()
        return response
    }
}
