/*
 * Loads trending articles and trending issues for a content library screen and turns them into one
 * ordered list of view items published through content. The init block starts the first fetch,
 * which runs both repository calls in parallel, caches the results in private fields and rebuilds
 * per-section view items. Paging trending, setting a new library state and retrying all end in
 * updateContent, which reassembles the featured, trending and category rows from those cached
 * pieces. Selecting a category posts the matching issues through showCategory.
 */
package org.valdano.app.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valdano.app.base.BaseViewModel
import org.valdano.app.libraries.model.LibraryCategory
import org.valdano.app.libraries.model.toLibraryCategory
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.notEmpty
import org.valdano.app.views.contentlibrary.ContentAdapter
import org.valdano.app.views.contentlibrary.LibraryAdapter
import org.valdano.app.views.contentlibrary.LibraryManager
import org.valdano.data.model.article.Article
import org.valdano.data.model.content.Issue
import org.valdano.data.repository.articles.ArticlesRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success

class ArticlesViewModel(
    private val articlesRepository: ArticlesRepository
) : BaseViewModel() {

    /**
     * Holds Loading, Failure or Success wrapping a LibraryManager.Update; it is written only by
     * getArticles and updateContent.
     */
    private val _content = MutableLiveData<org.valdano.app.model.Content<LibraryManager.Update>>()
    /**
     * Carries the issues of the category chosen in categorySelected.
     */
    private val _showCategory = SingleLiveEvent<List<Issue>>()

    val content: LiveData<org.valdano.app.model.Content<LibraryManager.Update>> get() = _content
    val showCategory: LiveData<List<Issue>> get() = _showCategory

    private var featured: List<Article> = listOf()
    /**
     * Grows across pages; its size is the offset for the next page and is compared with
     * trendingCount to decide on a progress item.
     */
    private var trending = mutableListOf<Article>()
    /**
     * Total taken from the first fetch; loadMoreTrending does not change it.
     */
    private var trendingCount = 0

    /**
     * Each entry pairs one or more issues with their combined articles; categorySelected searches
     * this list.
     */
    private var issues: List<Pair<List<Issue>, List<Article>>> = listOf()
    private var categories: List<LibraryCategory> = listOf()
    private var categoriesViewItems: List<LibraryAdapter.ViewItem.Category> = listOf()

    private var trendingFetching = false
    /**
     * Last value given to setContentLibraryState, sent along with every update.
     */
    private var state: LibraryManager.State? = null

    private var featuredViewItem: LibraryAdapter.ViewItem.Featured? = null
    private var trendingViewItem: LibraryAdapter.ViewItem.Trending? = null

    /**
     * Constructor
     */
    init {
        // Fetching starts as soon as the view model is created, so observers of content first see
        // Loading.
        getArticles()
    }

    /**
     * Fetch the articles
     */
    private fun getArticles() {

        // Post loading status
        _content.value = org.valdano.app.model.Content.Loading

        // Clear the local trending list
        trending.clear()

        // Loading is set synchronously before launching, and trending is cleared first so a retry
        // does not append the new first page onto the old list.
        viewModelScope.launch {

            // Run the requests in parallel
            val articlesDeferred = async {
                articlesRepository.trending()
            }
            val issuesDeferred = async {
                articlesRepository.issueTrending()
            }

            // Wait for the results
            val articlesResult = articlesDeferred.await()
            // Both requests are already running, so awaiting them in turn waits only as long as
            // the slower one.
            val issuesResult = issuesDeferred.await()

            // Check for failures
            if (articlesResult is Failure && issuesResult is Failure) {
                // Failure is posted only when both requests fail; if just one fails, the other's
                // sections are still published as Success.
                _content.postValue(org.valdano.app.model.Content.Failure(null))
                return@launch
            }

            // Handle the articles result
            if (articlesResult is Success) {
                articlesResult.data?.let {

                    // The same first page feeds both the featured row and the start of the
                    // trending list.
                    featured = it.second
                    updateFeaturedViewItem()

                    trending.addAll(it.second)
                    trendingCount = it.first

                    updateTrendingViewItem()
                }
            }

            // Handle the issues result
            if (issuesResult is Success) {
                // Issues with an empty article list are dropped before grouping, so they yield
                // neither an entry nor a category.
                issuesResult.data?.filter {
                    it.second.isNotEmpty()
                }?.let {
                    // Issues sharing a chapter are merged into one entry
                    val groups = it.groupBy { group ->
                        group.first.chapter
                    }
                    // Issues sharing a non-null chapter collapse into one entry with their
                    // articles concatenated, while chapterless issues stay one entry each; two
                    // issues in chapter A plus one without a chapter give two entries.
                    issues = groups.map { group ->
                        if (group.key != null) {
                            listOf(
                                Pair(
                                    group.value.map { issueTrending -> issueTrending.first },
                                    group.value.map { issueTrending -> issueTrending.second }.flatten()
                                )
                            )
                        } else {
                            group.value.map { issueTrending ->
                                Pair(listOf(issueTrending.first), issueTrending.second)
                            }
                        }
                    }.flatten()
                    // Built from the same groups in the same order: a chapter becomes one category
                    // listing all its issue ids, and each chapterless issue becomes its own
                    // category.
                    categories = groups.map { group ->
                        if (group.key != null) {
                            listOf(
                                group.key!!.toLibraryCategory(
                                    issueIds = group.value.map { issueTrending -> issueTrending.first.id },
                                    items = group.value.flatMap { issueTrending -> issueTrending.second ?: emptyList() }
                                )
                            )
                        } else {
                            group.value.map { articles ->
                                articles.first.toLibraryCategory(
                                    items = articles.second!!
                                )
                            }
                        }
                    }.flatten()

                    updateCategoriesViewItems()
                }
            }

            // Runs whether or not the issues branch succeeded, so a partial result is still
            // published.
            updateContent()
        }
    }

    /**
     * Transform library categories into view items
     */
    private fun updateCategoriesViewItems() {
        // Each category becomes one row wrapping its items, with hasMore copied from the category.
        categoriesViewItems = categories.map {
            LibraryAdapter.ViewItem.Category(
                group = it,
                items = it.items.map { content ->
                    ContentAdapter.ViewItem.Item(item = content)
                },
                hasMore = it.hasMoreItems
            )
        }
    }

    /**
     * Generate a new [LibraryManager.Update]
     */
    private fun updateContent() {

        // Order is fixed: featured, then trending, then categories; a section whose view item was
        // never built is left out.
        val viewItems = mutableListOf<LibraryAdapter.ViewItem>()

        featuredViewItem?.let {
            viewItems.add(it)
        }
        trendingViewItem?.let {
            viewItems.add(it)
        }
        viewItems.addAll(categoriesViewItems)

        // postValue allows this to run off the main thread.
        _content.postValue(
            org.valdano.app.model.Content.Success(
                LibraryManager.Update(
                    items = viewItems,
                    state = state
                )
            )
        )
    }

    /**
     * Update the featured view item
     */
    private fun updateFeaturedViewItem() {
        featuredViewItem = LibraryAdapter.ViewItem.Featured(
            items = featured.map {
                ContentAdapter.ViewItem.Item(item = it)
            }
        )
    }

    /**
     * Update the trending view item
     */
    private fun updateTrendingViewItem() {

        val items = mutableListOf<ContentAdapter.ViewItem>()

        items.addAll(
            trending.map {
                ContentAdapter.ViewItem.Item(item = it)
            }
        )

        // Add a progress indicator if needed
        if (trending.size < trendingCount) {
            // Marks that more trending exists: 10 loaded of 25 adds it, 25 of 25 does not.
            items.add(ContentAdapter.ViewItem.Progress)
        }

        trendingViewItem = LibraryAdapter.ViewItem.Trending(
            items = items
        )
    }

    /**
     * Select a category
     *
     * @param libraryCategory The category
     */
    fun categorySelected(libraryCategory: LibraryCategory) {
        // An entry matches when the category's relatedIds chain is not null and contains every id
        // of the entry's issues; if the chain is null, the category id must equal the entry's
        // first issue id. Matching entries' issues are then flattened into one list.
        val articles = issues.filter { issue ->
            val issueIds = libraryCategory.relatedIds?.notEmpty()?.containsAll(issue.first.map { it.id }) ?: (libraryCategory.id == issue.first.firstOrNull()?.id)
            issueIds
        }

        _showCategory.postValue(
            articles.flatMap { it.first }
        )
    }

    /**
     * Load more trending
     */
    fun loadMoreTrending() {

        // Check if we are already fetching
        if (trendingFetching) return
        // Set before launching so a second call while a page loads returns at once.
        trendingFetching = true

        viewModelScope.launch {

            // Execute trending request
            val result = withContext(Dispatchers.IO) {
                // The offset is the number already held, so with 10 loaded the request asks for 10
                // items starting at 10.
                articlesRepository.trending(
                    limit = 10,
                    offset = trending.size
                )
            }

            // Check for success
            if (result is Success) {
                result.data?.let {
                    // Appends and republishes only when the page has articles; a failed request
                    // changes nothing.
                    it.second?.let { articles ->

                        // Add the new articles to the local list
                        trending.addAll(articles)

                        // Update the trending view item
                        updateTrendingViewItem()
                        updateContent()
                    }
                }
            }

            // Cleared on every outcome, so a failed page can be requested again.
            trendingFetching = false
        }
    }

    /**
     * Set the content library's state
     *
     * @param state The state
     */
    fun setContentLibraryState(state: LibraryManager.State) {
        this.state = state
        // The new state is published right away with the current sections.
        updateContent()
    }

    /**
     * Re-fetch the content
     */
    fun tryAgain() {
        // Repeats the full fetch, posting Loading and rebuilding trending from its first page.
        getArticles()
    }
}
