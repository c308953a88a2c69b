package org.valdano.data.datasource.api.articles

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import kotlinx.coroutines.withContext
import org.valdano.data.datasource.api.RemoteDataSource
import org.valdano.data.model.article.Article
import org.valdano.data.model.common.Paginated
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Endpoints
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import kotlin.coroutines.CoroutineContext

/**
 * @see RemoteDataSource
 */
class ArticlesRemoteDataSource(
    private val httpClient: HttpClient,
    private val coroutineContext: CoroutineContext
) : RemoteDataSource {

    /**
     * Download paginated article list
     */
    suspend fun getArticles(
        ids: List<Int>
    ): DataResult<Paginated<Article>> = withContext(coroutineContext) {
        try {
            // The body is decoded straight into Paginated<Article>, so a malformed or mismatched
            // response ends in the catch block like a network error.
            val response: Paginated<Article> = httpClient.get {
                url(Endpoints.Articles)
                // Each ID becomes its own repeated "id" query parameter, so [3, 7] sends
                // ?id=3&id=7; an empty list sends no ID filter at all.
                ids.forEach { id ->
                    parameter("id", id.toString())
                }
            }
            Success(response)
        } catch (e: Throwable) {
            // Errors are returned to the caller as a Failure built by mapToError rather than
            // thrown.
            Failure(mapToError(e))
        }
    }

    /**
     * Download paginated recommended article list
     *
     * @param issueIds recommend filter by issue IDs
     * @param limit maximum page limit
     * @param offset current page offset
     */
    suspend fun getRecommendedArticles(
        issueIds: List<Int>? = null,
        limit: Int = 10,
        offset: Int = 0
    ): DataResult<Paginated<Article>> = withContext(coroutineContext) {
        try {
            val response: Paginated<Article> = httpClient.get {
                url(Endpoints.RecommendedArticles)
                // Offset and limit go out unchecked; the defaults (offset 0, limit 10) request the
                // first page of ten.
                parameter("offset", offset)
                parameter("limit", limit)
                // A null list and an empty list both mean no issue filter.
                if (issueIds?.isNotEmpty() == true) {
                    issueIds.forEach { issueId ->
                        parameter("issue_id", issueId)
                    }
                }
            }
            Success(response)
        } catch (e: Throwable) {
            Failure(mapToError(e))
        }
    }

    /**
     * Download paginated trending articles list
     *
     * @param limit maximum page limit
     * @param offset current page offset
     */
    suspend fun getTrendingArticles(
        limit: Int = 10,
        offset: Int = 0
    ): DataResult<Paginated<Article>> = withContext(coroutineContext) {
        try {
            val response: Paginated<Article> = httpClient.get {
                url(Endpoints.TrendingArticles)
                parameter("offset", offset)
                parameter("limit", limit)
            }
            Success(response)
        } catch (e: Throwable) {
            Failure(mapToError(e))
        }
    }

    /**
     * Perform full text search for [query] and optional [Issue] filter.
     *
     * @param query to search
     * @param issueIds to filter
     * @param offset page scroll offset
     * @param limit elementCount in single page
     */
    suspend fun searchArticles(
        query: String?,
        issueIds: List<Int>,
        offset: Int = 0,
        limit: Int = 30
    ): DataResult<Paginated<Article>> = withContext(coroutineContext) {
        try {
            val articles: Paginated<Article> = httpClient.get {
                url(Endpoints.Search)
                parameter("offset", offset)
                parameter("limit", limit)
                // Fixing types to "content" keeps non-article search results out of the page.
                parameter("types", "content")
                // A null or blank query omits "q", so the search filters by issue alone.
                if (!query.isNullOrBlank()) {
                    parameter("q", query)
                }
                issueIds.forEach { issueId ->
                    parameter("issue", issueId.toString())
                }
            }
            Success(articles)
        } catch (e: Throwable) {
            Failure(mapToError(e))
        }
    }
}
