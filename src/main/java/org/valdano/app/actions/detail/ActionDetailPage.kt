/*
 * Models each page of an action's detail flow as one immutable variant that bundles display data
 * with the callbacks the page invokes. All six variants carry previousListener and nextListener,
 * so paging between pages is wired the same way whatever the page kind.
 */
package org.valdano.app.actions.detail

import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.article.Article

/**
 * Because the class is sealed, a when expression over these variants can be exhaustive without an
 * else branch, so adding a variant forces every such when to handle it.
 */
sealed class ActionDetailPage {
    /**
     * Lambda properties take part in the generated equals, and lambdas compare by identity, so two
     * otherwise identical pages built with fresh listeners are not equal.
     */
    data class ActionDetailVideo(
            val videoId: String,
            val colorHex: String?,
            val showVideoListener: () -> Unit,
            val swipeListener: (swiping: Boolean) -> Unit,
            val previousListener: () -> Unit,
            val nextListener: () -> Unit
    ): ActionDetailPage()

    data class ActionDetailArticle(
            val article: Article,
            val showArticleListener: () -> Unit,
            val swipeListener: (swiping: Boolean) -> Unit,
            val previousListener: () -> Unit,
            val nextListener: () -> Unit
    ): ActionDetailPage()

    data class ActionDetailDidYouKnow(
            val type: DidYouKnowType,
            val text: String,
            val imageUrl: String?,
            val previousListener: () -> Unit,
            val nextListener: () -> Unit
    ): ActionDetailPage()

    /**
     * actionType is nullable here and in ActionDetailCompleted, so consumers must handle a page
     * with no type.
     */
    data class ActionDetailWhatToDoAbout(
            val text: String,
            val imageUrl: String?,
            val points: Int,
            val actionType: ActionType?,
            val ctaText: String,
            val takeActionListener: () -> Unit,
            val shareActionListener: () -> Unit,
            val previousListener: () -> Unit,
            val nextListener: () -> Unit
    ): ActionDetailPage()

    /**
     * progress is nullable, so a page may carry no progress pair.
     */
    data class ActionDetailTakeAction(
            val action: Action,
            val takeActionListener: () -> Unit,
            val skipActionListener: () -> Unit,
            val previousListener: () -> Unit,
            val nextListener: () -> Unit,
            val progress: Pair<Int, Int>?
    ): ActionDetailPage()

    data class ActionDetailCompleted(
            val actionType: ActionType?,
            val points: Int,
            val imageUrl: String?,
            val title: String,
            val description: String,
            val timesCompleted: Int,
            val progress: Pair<Int, Int>?,
            val shareActionListener: () -> Unit,
            val nextActionListener: () -> Unit,
            val previousListener: () -> Unit,
            val nextListener: () -> Unit
    ): ActionDetailPage()
}
