/*
 * Shows a list of action detail pages in a RecyclerView and picks a different holder for each kind
 * of page. For each position, the page is mapped to a ViewType, and that enum's integer code is
 * what RecyclerView later passes to onCreateViewHolder. fromViewType turns the code back into an
 * enum so the right holder can be built. onBindViewHolder then casts the page at the same position
 * to the class that holder expects. So the mapping in fromActionDetailPage, the holder choice in
 * onCreateViewHolder and the casts in onBindViewHolder must all stay in step.
 */
package org.valdano.app.actions.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.valdano.app.actions.detail.viewholder.ActionArticleViewHolder
import org.valdano.app.actions.detail.viewholder.ActionCompletedViewHolder
import org.valdano.app.actions.detail.viewholder.DefaultTakeActionViewHolder
import org.valdano.app.actions.detail.viewholder.DidYouKnowViewHolder
import org.valdano.app.actions.detail.viewholder.PetitionTakeActionViewHolder
import org.valdano.app.actions.detail.viewholder.TweetTakeActionViewHolder
import org.valdano.app.actions.detail.viewholder.VideoViewHolder
import org.valdano.app.actions.detail.viewholder.WhatToDoAboutViewHolder
import org.valdano.data.model.action.ActionType
import org.valdano.data.utils.logging.Logger

class ActionDetailPageAdapter(
    var pages: List<ActionDetailPage> = emptyList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = pages.size

    /**
     * The returned code is the enum's own number; for example, a take-action page whose action is
     * a Tweet maps to TweetAction and returns 6.
     */
    override fun getItemViewType(position: Int): Int = ViewType.fromActionDetailPage(pages[position]).toViewType()

    /**
     * The holder is matched by its runtime class, and the page is cast on the assumption that the
     * page at this position still maps to the type that created the holder; a mismatch throws
     * ClassCastException. All three take-action holders receive the same ActionDetailTakeAction
     * page.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = pages[position]
        when (holder) {
            is DidYouKnowViewHolder -> holder.bind(page as ActionDetailPage.ActionDetailDidYouKnow)
            is WhatToDoAboutViewHolder -> holder.bind(page as ActionDetailPage.ActionDetailWhatToDoAbout)
            is VideoViewHolder -> holder.bind(page as ActionDetailPage.ActionDetailVideo)
            is ActionArticleViewHolder -> holder.bind(page as ActionDetailPage.ActionDetailArticle)
            is PetitionTakeActionViewHolder -> holder.bind(page as ActionDetailPage.ActionDetailTakeAction)
            is TweetTakeActionViewHolder -> holder.bind(page as ActionDetailPage.ActionDetailTakeAction)
            is DefaultTakeActionViewHolder -> holder.bind(page as ActionDetailPage.ActionDetailTakeAction)
            is ActionCompletedViewHolder -> holder.bind(page as ActionDetailPage.ActionDetailCompleted)
            else -> Logger.w("Unexpected holder $holder onBindViewHolder for ActionDetailPagerAdapter")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when covers every enum constant and is used as a value, so adding a ViewType without
        // adding a holder here fails to compile.
        return when (ViewType.fromViewType(viewType)) {
            ViewType.DidYouKnow -> DidYouKnowViewHolder(parent)
            ViewType.WhatToDoAbout -> WhatToDoAboutViewHolder(parent)
            ViewType.Video -> VideoViewHolder(parent)
            ViewType.Article -> ActionArticleViewHolder(parent)
            ViewType.ActionCompleted -> ActionCompletedViewHolder(parent)
            ViewType.DefaultAction -> DefaultTakeActionViewHolder(parent)
            ViewType.TweetAction -> TweetTakeActionViewHolder(parent)
            ViewType.PetitionAction -> PetitionTakeActionViewHolder(parent)
        }
    }

    /**
     * Each constant's number equals its position in the enum, and fromViewType depends on that by
     * indexing values() directly with the code.
     */
    enum class ViewType(val viewType: Int) {
        DidYouKnow(0),
        WhatToDoAbout(1),
        Video(2),
        Article(3),
        ActionCompleted(4),
        DefaultAction(5),
        TweetAction(6),
        PetitionAction(7);

        fun toViewType(): Int = viewType

        companion object {

            // Out-of-range view types fall back to DidYouKnow
            fun fromViewType(viewType: Int): ViewType = values().getOrElse(viewType) { DidYouKnow }

            /**
             * Take-action pages are split further by their action's type, while every other page
             * class maps to exactly one view type.
             */
            fun fromActionDetailPage(page: ActionDetailPage) : ViewType {
                return when (page) {
                    is ActionDetailPage.ActionDetailDidYouKnow -> ViewType.DidYouKnow
                    is ActionDetailPage.ActionDetailWhatToDoAbout -> ViewType.WhatToDoAbout
                    is ActionDetailPage.ActionDetailVideo -> ViewType.Video
                    is ActionDetailPage.ActionDetailArticle -> ViewType.Article
                    is ActionDetailPage.ActionDetailCompleted -> ViewType.ActionCompleted
                    is ActionDetailPage.ActionDetailTakeAction -> {
                        when (page.action.actionType) {
                            // A missing action type still shows the default take-action page, and
                            // an error is logged.
                            null -> ViewType.DefaultAction.also { Logger.e("Showing null action type on ActionDetailPage") }
                            ActionType.Petition -> ViewType.PetitionAction
                            ActionType.Tweet -> ViewType.TweetAction
                            else -> ViewType.DefaultAction
                        }
                    }
                }
            }
        }
    }
}
