/*
 * Declares suspending article lookups by id, by search, by trending and grouped by issue, each
 * wrapped in a DataResult so callers handle success and failure the same way.
 */
package org.valdano.data.repository.articles

import org.valdano.data.model.article.Article
import org.valdano.data.model.content.Issue
import org.valdano.data.utils.DataResult

interface ArticlesRepository {

    suspend fun getArticles(ids: List<Int>): DataResult<List<Article>>

    /**
     * A null query and an empty issue list are the defaults, so a bare call passes no query and no
     * issue filter.
     */
    suspend fun search(query: String? = null, issues: List<Int> = listOf(), offset: Int = 0): DataResult<Pair<Int, List<Article>>>

    suspend fun trending(limit: Int = 5, offset: Int = 0): DataResult<Pair<Int, List<Article>>>

    suspend fun issueArticles(issueIds: List<Int>, offset: Int = 0): DataResult<Pair<Int, List<Article>>>

    suspend fun issueTrending(): DataResult<List<Pair<Issue, List<Article>>>>

}
