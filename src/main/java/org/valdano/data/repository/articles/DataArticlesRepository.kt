/*
 * Implements ArticlesRepository by forwarding each call to the remote data source and reshaping
 * its response, with null result lists turned into empty lists. Paged calls return the response
 * count paired with the page. Failures are returned with the same error. The per-issue trending
 * call first loads issues from the content repository, then fetches each issue's recommended
 * articles concurrently.
 */
package org.valdano.data.repository.articles

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.valdano.data.datasource.api.articles.ArticlesRemoteDataSource
import org.valdano.data.model.article.Article
import org.valdano.data.model.content.Issue
import org.valdano.data.repository.content.ContentRepository
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success

class DataArticlesRepository(
        private val contentRepository: ContentRepository,
        internal val remoteDataSource: ArticlesRemoteDataSource
) : ArticlesRepository {

    /**
     * Only the results list of the response is kept; a null list becomes an empty list.
     */
    override suspend fun getArticles(ids: List<Int>): DataResult<List<Article>> =
            when (val result = remoteDataSource.getArticles(ids)) {
                is Success -> Success(result.data.results.orEmpty())
                is Failure -> Failure(result.error)
            }

    /**
     * Page size is fixed at 30, and the offset is forwarded as given, so callers advance it
     * themselves.
     */
    override suspend fun issueArticles(issueIds: List<Int>, offset: Int): DataResult<Pair<Int, List<Article>>> =
            when (val result = remoteDataSource.getRecommendedArticles(issueIds, 30, offset)) {
                is Success -> Success(result.data.let { Pair(it.count, it.results.orEmpty()) })
                is Failure -> result
            }

    override suspend fun issueTrending(): DataResult<List<Pair<Issue, List<Article>>>> {
        // If loading issues fails, that failure is returned and no article requests are made.
        return when (val result = contentRepository.issues()) {
            is Success -> {
                val issues = result.data
                // Starts one async request per issue so they run in parallel; coroutineScope does
                // not return until every child has finished.
                val articlesRequest = coroutineScope {
                    issues.map { issue ->
                        async<List<Article>> {
                            // A failed request for one issue yields an empty list for that issue
                            when (val articlesResult = remoteDataSource.getRecommendedArticles(listOf(issue.id))) {
                                is Success -> articlesResult.data.results.orEmpty()
                                else -> listOf()
                            }
                        }
                    }
                }
                // awaitAll keeps input order, so zip pairs each issue with its own list, e.g.
                // issues [A, B] and lists [a, b] give (A, a), (B, b).
                val articles = articlesRequest.awaitAll()
                Success(issues.zip(articles) { issue, list -> Pair(issue, list) })
            }
            is Failure -> result
        }
    }

    /**
     * Here the data source takes offset before the page size of 30, unlike getRecommendedArticles.
     */
    override suspend fun search(query: String?, issues: List<Int>, offset: Int): DataResult<Pair<Int, List<Article>>> =
            when (val result = remoteDataSource.searchArticles(query, issues, offset, 30)) {
                is Success -> Success(result.data.let { Pair(it.count, it.results.orEmpty()) })
                is Failure -> result
            }

    /**
     * Unlike search, the page size comes from the caller, defaulting to 5 through the interface.
     */
    override suspend fun trending(limit: Int, offset: Int): DataResult<Pair<Int, List<Article>>> =
            when (val result = remoteDataSource.getTrendingArticles(limit, offset)) {
                is Success -> Success(result.data.let { Pair(it.count, it.results.orEmpty()) })
                is Failure -> result
            }
}
