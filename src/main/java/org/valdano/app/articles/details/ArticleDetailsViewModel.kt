/*
 * Shows one article on a details screen. It uses the article passed in, or otherwise asks the
 * articles repository for the article's id, and publishes the result as Content states in a
 * StateFlow. A coroutine started in init collects that flow: on each Success it fetches the
 * article's actions into a second flow, and in every other state it empties that flow. Another
 * coroutine keeps alreadyRead in step with the user's stored read-article ids. pageScrolled uses
 * that flag to record a read once, when a swipe passes three quarters of the container width.
 */
package org.valdano.app.articles.details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.model.Content
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.AnalyticsEvent.Name.ContentRead
import org.valdano.app.utils.AnalyticsEvent.Name.ContentView
import org.valdano.app.utils.AnalyticsEvent.Property
import org.valdano.data.model.action.Action
import org.valdano.data.model.article.Article
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.articles.ArticlesRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class ArticleDetailsViewModel(
    private val userRepository: UserRepository,
    private val articlesRepository: ArticlesRepository,
    private val actionsRepository: ActionsRepository,
    private val articleId: Int,
    private val article: Article?
) : BaseViewModel() {

    /**
     * Starts as Idle, and only getArticle emits into it.
     */
    private val _articleLiveData = MutableStateFlow<Content<Article>>(Content.Idle)

    private val _actions = MutableStateFlow<List<Action>>(emptyList())
    val actions: StateFlow<List<Action>> = _actions

    val articleLiveData: StateFlow<Content<Article>> =
        _articleLiveData

    /**
     * Written both by the repository collector and by pageScrolled; once it is true, pageScrolled
     * does nothing.
     */
    private var alreadyRead = false

    companion object {
        private const val PERCENTAGE_TO_MARK_AS_READ = 0.75f
    }

    init {
        subscribeToArticle()
        getArticle()

        Analytics.getInstance().track(
            AnalyticsEvent(
                name = ContentView,
                property = Property.ContentId,
                value = articleId
            )
        )
    }

    /**
     * collect keeps running for as long as the flow keeps emitting, so callers run this in its own
     * child coroutine. Each emission overwrites the flag, so an id that leaves the list turns it
     * false again. An error is logged and ends the collection.
     */
    private suspend fun getAlreadyReadState(article: Article) =
        userRepository.getReadArticlesIdsFlow()
            .catch { exception ->
                Logger.w(exception, "Error getting Read Articles Ids on ArticleDetailsViewModel")
            }
            .collect { readArticlesIds ->
                alreadyRead = readArticlesIds.contains(article.id)
            }

    private fun getArticle() {
        viewModelScope.launch {

            //If we have article from arguments, we avoid doing the query
            if (article != null) {

                // Runs as a child coroutine so that the endless collection does not hold back the
                // emit below.
                launch {
                    getAlreadyReadState(article)
                }

                _articleLiveData.emit(Content.Success(article))
                return@launch
            }

            _articleLiveData.emit(Content.Loading)

            when (val result = articlesRepository.getArticles(listOf(articleId))) {
                is Success -> {

                    // Only the first returned article is used; an empty list ends in
                    // Content.Failure(null).
                    val mainArticle: Article? = result.data.firstOrNull()

                    if (mainArticle != null) {
                        launch {
                            getAlreadyReadState(mainArticle)
                        }
                        _articleLiveData.emit(Content.Success(mainArticle))
                    } else {
                        _articleLiveData.emit(Content.Failure(null))
                    }
                }
                is Failure -> {
                    // When the error is null, nothing is emitted and the state stays at Loading.
                    result.error?.let {
                        Logger.w(
                            it,
                            "Error getting article $articleId in ArticleDetailsViewModel"
                        )
                        _articleLiveData.emit(Content.Failure(it))
                    }
                }
            }
        }
    }

    private fun setArticleRead() {
        Logger.i("Tracking article read for $articleId")
        userRepository.setReadArticleId(articleId)
    }

    private fun subscribeToArticle() = viewModelScope.launch {
        articleLiveData.collect { articleLiveData ->
            if (articleLiveData is Content.Success) {

                // A null or an empty id list both reach the null branch below, which clears the
                // actions.
                val actionIds = articleLiveData.data.actions?.takeIf { it.isNotEmpty() }

                when (val result = actionIds?.let { ids -> actionsRepository.getActions(ids) }) {
                    is Success -> {
                        Logger.i("Got actions ${result.data.map { action -> action.id }} for article $articleId")
                        _actions.emit(result.data)
                    }
                    is Failure -> {
                        result.error?.let {
                            Logger.w(
                                it,
                                "Error getting article actions for articleId:$articleId and actionIds:$actionIds"
                            )
                        }
                    }
                    null -> {
                        _actions.emit(emptyList())
                    }
                }
            } else {
                _actions.emit(emptyList())
            }
        }
    }

    /**
     * The Int divided by the Float gives a Float ratio. For example, 800 over 1000 gives 0.8,
     * which is above 0.75 and marks the article read, while 750 over 1000 equals 0.75 and does
     * not. A width of zero gives Infinity, which marks it read, for any positive position, and
     * NaN, which does not, for position zero.
     */
    fun pageScrolled(containerWidthPx: Float, positionSwiped: Int) {
        if (alreadyRead) {
            return
        }

        //If the reader chosen to swipe past the 75% of this card, we count it as read
        if (positionSwiped / containerWidthPx > PERCENTAGE_TO_MARK_AS_READ) {
            // Set before recording so that later scroll callbacks return early and the read is
            // stored and tracked only once.
            alreadyRead = true
            setArticleRead()

            Analytics.getInstance().track(
                AnalyticsEvent(
                    name = ContentRead,
                    property = Property.ContentId,
                    value = articleId
                )
            )
        }
    }
}
