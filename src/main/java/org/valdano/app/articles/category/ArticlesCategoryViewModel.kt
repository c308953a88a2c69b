/*
 * Loads a paged list of articles, either trending or from a set of issues, and publishes it as
 * LiveData of adapter view items. setArguments resets the state and starts the first fetch; the
 * screen then reports its last visible position through currentVisibleItem, which requests the
 * next page as the user nears the end of the list. Each successful page is appended to the shared
 * articles list, and a Progress row is appended while fewer articles than the server-reported
 * total are loaded. The fetching flag blocks further page requests while one is running.
 */
package org.valdano.app.articles.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.valdano.app.articles.category.ArticlesCategoryAdapter.ViewItem
import org.valdano.app.base.BaseViewModel
import org.valdano.app.model.Content
import org.valdano.data.model.article.Article
import org.valdano.data.model.content.Issue
import org.valdano.data.repository.articles.ArticlesRepository
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class ArticlesCategoryViewModel(
    private val articlesRepository: ArticlesRepository
) : BaseViewModel() {
    companion object {
        private const val UNSET_COUNT = -1
        private const val FETCH_MORE_OFFSET = 4
    }

    private val _articlesResult = MutableLiveData<Content<List<ViewItem>>>()
    val articlesDataResult: LiveData<Content<List<ViewItem>>> = _articlesResult

    private lateinit var type: ArticlesCategoryType
    private lateinit var issues: List<Issue>
    private val articles = ArrayList<Article>()

    /**
     * Total reported by the first successful response; while it is -1, the check articles.size <
     * count is false, so no further pages are requested.
     */
    private var count = UNSET_COUNT

    private var fetching = false

    private fun currentArticlesToViewItems() = articles.map { ViewItem.Data(it) }

    /**
     * The offset is the number of articles already loaded, and the returned pair holds the total
     * count and the new page.
     */
    private suspend fun fetchFromCorrectApi(offset: Int = 0): DataResult<Pair<Int, List<Article>>> {
        return when (type) {
            ArticlesCategoryType.TRENDING -> {
                articlesRepository.trending(30, offset)
            }
            ArticlesCategoryType.CATEGORY -> {
                articlesRepository.issueArticles(issues.map { it.id }, offset)
            }
        }
    }

    private fun fetchMore() {
        viewModelScope.launch {
            fetching = true
            onFetch(fetchFromCorrectApi(articles.size))
        }
    }

    private fun firstFetch() {
        _articlesResult.value = Content.Loading
        viewModelScope.launch {
            fetching = true
            onFetch(fetchFromCorrectApi())
        }
    }

    private fun onFetch(result: DataResult<Pair<Int, List<Article>>>) {
        when (result) {
            is Success -> {
                // Only the first success sets the total; later pages never update it.
                if (UNSET_COUNT == count) {
                    count = result.data.first
                }
                articles.addAll(result.data.second)
                val articlesCategoryAdapterToData = ArrayList<ArticlesCategoryAdapter.ViewItem>()
                articlesCategoryAdapterToData.addAll(currentArticlesToViewItems())
                // With a total of 50 and 30 loaded, a Progress row is appended; at 50 loaded, or
                // with an empty list, none is.
                if (articles.isNotEmpty() && articles.size < count) {
                    articlesCategoryAdapterToData.add(ViewItem.Progress)
                }
                _articlesResult.postValue(Content.Success(articlesCategoryAdapterToData))
            }
            is Failure -> {
                Logger.w(result.error ?: Throwable("Null Error"),
                    "Error getting category articles for type $type")
                // A failed later page keeps the loaded list without a Progress row, and because
                // the total is still above the loaded size, further scrolling asks for the page
                // again.
                if (articles.isEmpty()) {
                    _articlesResult.postValue(Content.Failure(result.error))
                } else {
                    _articlesResult.postValue(Content.Success(currentArticlesToViewItems()))
                }
            }
        }
        fetching = false
    }

    fun setArguments(type: ArticlesCategoryType, issues: List<Issue>?) {
        this.type = type
        if (type == ArticlesCategoryType.CATEGORY) {
            // CATEGORY requires non-null issues, and null throws here; for other types issues
            // stays uninitialised, which fetchFromCorrectApi allows since it reads issues only for
            // CATEGORY.
            this.issues = issues!!
        }
        articles.clear()
        count = UNSET_COUNT
        firstFetch()
    }

    fun currentVisibleItem(latestVisibleItem: Int) {
        /*
         * Only fetch more if:
         * - We aren't currently loading
         * - Our loaded articles count is below the API returned count
         * - We are within the [FETCH_MORE_OFFSET] of the end of the list
         */
        if (!fetching && articles.size < count && (articles.size - latestVisibleItem) < FETCH_MORE_OFFSET) {
            fetchMore()
        }
    }

    fun tryAgain() {
        // The total count is not reset, so a total from an earlier success is kept.
        articles.clear()
        firstFetch()
    }
}
