/*
 * Drives a paged digest of content items, holding the items with their background images, the
 * current page index and a progress state in which every page up to the current one is filled.
 * setContent must run first: it sets pages, which bounds all paging, and posts the content and
 * initial progress, fetching trending articles and re-entering itself when given null. Every page
 * change goes through changePage, which rewrites the progress list and posts the new index. Read
 * article ids are mirrored from the user repository for as long as viewModelScope lives.
 */
package org.valdano.app.contentdigest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valdano.app.GCConstants
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.views.contentdigestprogress.ContentDigestProgress
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.article.Article
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.event.Event
import org.valdano.data.model.reward.Reward
import org.valdano.data.repository.articles.ArticlesRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Success

class ContentDigestViewModel(
    private val userRepository: UserRepository,
    private val articlesRepository: ArticlesRepository
) : BaseViewModel() {
    /**
     * Item count from the last non-null setContent; while it is 0, nextPage does nothing and
     * setPage throws for any value.
     */
    var pages: Int = 0

    private val _progressState = MutableLiveData<ContentDigestProgress.State>()
    private val _page = MutableLiveData(0)
    private val _content = MutableLiveData<Pair<List<GCContent>, List<String?>>>()
    private val _showDetails =
        SingleLiveEvent<GCContent>()
    private val _readArticleIds = MutableLiveData<List<Int>>(listOf())

    val content: LiveData<Pair<List<GCContent>, List<String?>>>
        get() = _content
    val page: LiveData<Int>
        get() = _page
    val progressState: LiveData<ContentDigestProgress.State>
        get() = _progressState
    val readArticleIds: LiveData<List<Int>>
        get() = _readArticleIds
    val showDetails: LiveData<GCContent>
        get() = _showDetails


    init {
        Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.DigestView))
        subscribeToReadArticleIds()
    }

    private fun changePage(page: Int) {
        // Skipped until the delayed initial progress has been posted; e.g. 4 items and page 2 give
        // [100, 100, 100, 0].
        _progressState.value?.also { state ->
            _progressState.postValue(
                ContentDigestProgress.State(
                    state.items
                        .mapIndexed { index, _ -> if (index <= page) 100 else 0 }
                )
            )
        }
        _page.postValue(page)
    }


    fun nextPage() = _page.value?.let { currentPage ->
                if (currentPage < pages - 1) {
                    changePage(currentPage + 1)
                }
            }

    fun previousPage() = _page.value?.let { currentPage ->
                if (currentPage > 0) {
                    changePage(currentPage - 1)
                }
            }

    /**
     * Returns one entry per item so the image list stays index-aligned with the content list;
     * unmatched types yield null.
     */
    private fun getBackgroundImage(
        content: GCContent
    ): String? = when (content) {
        is Action -> content.thumbnails?.image?.portrait
        is Reward -> content.thumbnails?.image?.portrait
        is Article -> content.thumbnails?.image?.portrait
        is Event -> content.imageUrl
        is Campaign -> content.imageUrl
        else -> null
    }

    private fun subscribeToReadArticleIds() {
        viewModelScope.launch {
            // Collection runs until viewModelScope is cancelled, posting each emitted id list.
            userRepository.getReadArticlesIdsFlow()
                .collect {
                    _readArticleIds.postValue(it)
                }
        }
    }

    fun setContent(content: Array<GCContent>?) {
        if (content == null) {
            viewModelScope.launch {
                // Any non-Success result becomes an empty list, so the recursive call sets pages
                // to 0.
                val content = when (val result = articlesRepository.trending()) {
                    is Success -> result.data.second.take(GCConstants.CONTENT_DIGEST_MAX_ARTICLES)
                    else -> listOf()
                }
                setContent(content.toTypedArray())
            }
        } else {
            pages = content.size
            // first page is as "selected"
            val progressState = (0 until pages).map { if (it == 0) 100 else 0 }
            viewModelScope.launch {
                // Content is posted at once while progress follows at least 100 ms later, so a
                // changePage in that window leaves progress untouched.
                delay(100)
                _progressState.postValue(ContentDigestProgress.State(progressState))
            }
            _content.postValue(
                Pair(
                    content.toList(),
                    content.map { getBackgroundImage(it) }
                )
            )
        }
    }

    fun requestContentDetails() {
        // Returns silently when no page is set or the index lies outside the content list.
        val i = _page.value ?: return
        val article = _content.value?.first?.getOrNull(i) ?: return
        _showDetails.postValue(article)
    }

    fun setPage(page: Int) {
        when {
            // Valid pages are 0 to pages - 1, so with 5 items a page of 5 throws.
            page < 0 || page > pages - 1 -> {
                throw IllegalArgumentException("ArticlesDigestViewModel, setPage, page should be between 0 and ${pages - 1}, current: $page")
            }
            else -> changePage(page)
        }
    }
}
