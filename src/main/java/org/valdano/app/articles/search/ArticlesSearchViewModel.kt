/*
 * Runs a paged article search for a list screen. A new query or a changed set of issue filters
 * clears the loaded articles and requests a first page, and scrolling near the end requests the
 * next page from the current size. Every page result goes through onFetch, which appends articles,
 * keeps the total from the first page and posts the whole list, with a trailing progress item
 * while pages keep arriving. Filter edits go to a pending copy and take effect only through
 * applyFilters. init must run first, because the filters and the first search both come from the
 * issues load.
 */
package org.valdano.app.articles.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.Arrays

import org.valdano.app.base.BaseViewModel
import org.valdano.app.model.DomainResult
import org.valdano.data.model.article.Article
import org.valdano.data.model.content.Issue
import org.valdano.data.repository.articles.ArticlesRepository
import org.valdano.data.repository.content.ContentRepository
import org.valdano.data.utils.CoroutineCancelError
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success

class ArticlesSearchViewModel(
    private val articlesRepository: ArticlesRepository,
    private val contentRepository: ContentRepository
) : BaseViewModel() {


    companion object {
        /**
         * No total is known yet. Because articles.size < -1 is never true, no further page is
         * requested until a first page succeeds.
         */
        private const val UNSET_COUNT = -1
        /**
         * With 20 articles loaded, position 17 triggers a fetch (20 - 17 = 3 < 4), but position 16
         * does not.
         */
        private const val FETCH_MORE_OFFSET = 4
        private const val DEBOUNCE_DELAY = 500L
    }

    private var debounceDelayJob: Job? = null

    private var requestsJob: Job? = null
    /**
     * Set inside each request coroutine and cleared in onFetch, so scrolling cannot start a second
     * page request while one is running.
     */
    private var fetching = false
    /**
     * query is the text that was last searched, while tmpQuery is the newest requested text, which
     * may still be waiting on the debounce.
     */
    private var query: String? = null
    private var tmpQuery: String? = null

    private val _articlesResult = MutableLiveData<DomainResult<List<ArticlesSearchAdapter.ViewItem>>>()
    val articlesResult: LiveData<DomainResult<List<ArticlesSearchAdapter.ViewItem>>> = _articlesResult

    private val _setupFiltersSheet = MutableLiveData<List<Issue>>()
    val setupFiltersSheet: LiveData<List<Issue>> = _setupFiltersSheet

    private val articles = arrayListOf<Article>()
    /**
     * filters holds the applied selections that requests use, and newFilters holds the pending
     * edits from the filter sheet.
     */
    private var filters = listOf<Pair<Issue, Boolean>>()
    private var newFilters = listOf<Pair<Issue, Boolean>>()

    private var count = UNSET_COUNT

    private fun currentArticlesToViewItems(): List<ArticlesSearchAdapter.ViewItem.Data> =
        articles.map { ArticlesSearchAdapter.ViewItem.Data(it) }

    private fun fetchMore() {
        requestsJob = viewModelScope.launch {
            fetching = true
            val activeFiltersIds = filters.filter { (_, active) -> active }
                .map { (filter, _) -> filter.id }
            // The loaded count is the offset, so the next page starts right after the articles
            // already shown.
            articlesRepository.search(query, activeFiltersIds, articles.size)
                .also {
                    onFetch(it)
                }
        }
    }

    private fun firstFetch() {
        _articlesResult.value = DomainResult.Loading
        count = UNSET_COUNT
        requestsJob = viewModelScope.launch {
            fetching = true
            val activeFiltersIds = filters.filter { (_, active) -> active }
                .map { (filter, _) -> filter.id }
            articlesRepository.search(query, activeFiltersIds)
                .also {
                    onFetch(it)
                }
        }
    }

    private fun onFetch(articlesResult: DataResult<Pair<Int, List<Article>>>) {
        if (articlesResult is Success) {
            // count keeps the total from the first successful page of each search, and later pages
            // never change it.
            if (count == UNSET_COUNT) count = articlesResult.data.first
            articles.addAll(articlesResult.data.second)
            val result = arrayListOf<ArticlesSearchAdapter.ViewItem>().apply {
                addAll(currentArticlesToViewItems())
                // An empty page adds no progress item, which ends the list without a spinner.
                if (articlesResult.data.second.isNotEmpty())
                    add(ArticlesSearchAdapter.ViewItem.Progress)
            }
            _articlesResult.postValue(DomainResult.Success(result))
        } else if (articlesResult is Failure) {

            // A request that was cancelled by a newer search posts nothing, so it cannot overwrite
            // the new search's state.
            if (articlesResult.error is CoroutineCancelError) return

            if (articles.isEmpty()) {
                _articlesResult.postValue(
                    DomainResult.Failure(articlesResult.error)
                )
            } else {
                // When some articles are already shown, a failed page keeps them and drops the
                // progress item instead of showing an error.
                _articlesResult.postValue(
                    DomainResult.Success(currentArticlesToViewItems())
                )
            }
        }
        fetching = false
    }

    private fun performQuery() {
        query = tmpQuery
        // The old request is cancelled before the list is cleared, so its page does not mix into
        // the new results.
        requestsJob?.cancel()
        articles.clear()
        firstFetch()
    }

    fun applyFilters() {
        // Only the active flags are compared, position by position. Both lists are built from the
        // same issues list, so their orders match.
        if (!Arrays.equals(
                filters.map { (_, active) -> active }.toBooleanArray(),
                newFilters.map { (_, active) -> active }.toBooleanArray())) {
            filters = newFilters.toMutableList()
            requestsJob?.cancel()
            articles.clear()
            firstFetch()
        }
    }

    fun changeFilterSelection(filterId: Int, activate: Boolean) {
        // An id that matches no filter leaves every selection as it was.
        newFilters = newFilters.map { (filter, selected) ->
            if (filter.id == filterId) Pair(filter, activate)
            else Pair(filter, selected)
        }
    }

    fun currentVisibleItem(position: Int) {
        if (!fetching &&
            articles.size < count &&
            articles.size - position < FETCH_MORE_OFFSET) {
            fetchMore()
        }
    }

    fun init() {
        _articlesResult.value = DomainResult.Loading
        viewModelScope.launch {
            contentRepository.issues()
                .also { issues ->
                    if (issues is Success) {
                        filters = issues.data.map { Pair(it, false) }
                        newFilters = filters.toMutableList()
                        _setupFiltersSheet.postValue(issues.data)
                        firstFetch()
                    } else if (issues is Failure) {
                        _articlesResult.value = DomainResult.Failure(null)
                    }
                }
        }
    }

    // Runs the query at once when no debounce is pending, then once more after the delay if it changed meanwhile.
    fun requestQuery(tmpQuery: String?) {
        if (tmpQuery != query) {
            this.tmpQuery = tmpQuery
            // While a debounce is pending, only tmpQuery is stored. For example, "a" is searched
            // at once, "ab" typed within 500 ms waits, and after the delay "ab" differs from "a",
            // so it is searched.
            debounceDelayJob?.let { debounce ->
                if (!debounce.isCompleted) return
            }
            performQuery()
            debounceDelayJob = viewModelScope.launch {
                delay(DEBOUNCE_DELAY)
                if (query != this@ArticlesSearchViewModel.tmpQuery) {
                    performQuery()
                }
            }
        }
    }

    fun resetFilters() {
        // This starts from the applied filters with every flag cleared, and it has no effect on
        // searches until applyFilters runs.
        newFilters = filters.map { Pair(it.first, false) }
    }

    fun tryAgain() {
        // Repeats the first page with the current query and applied filters.
        articles.clear()
        firstFetch()
    }
}
