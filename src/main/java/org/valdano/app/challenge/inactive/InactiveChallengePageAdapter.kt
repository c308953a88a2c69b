/*
 * Shows a list of inactive-challenge pages in a RecyclerView, one item layout per page kind.
 * getItemViewType turns each page into an integer through ViewType, onCreateViewHolder turns that
 * integer back into a ViewType to build the matching view holder, and onBindViewHolder hands the
 * page at the same position to that holder. The public pages list is read on every call, so it
 * alone decides item count, types and what gets bound.
 */
package org.valdano.app.challenge.inactive

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.valdano.app.challenge.inactive.viewholder.ChallengeAwesomeViewHolder
import org.valdano.app.challenge.inactive.viewholder.ChallengeDidYouKnowViewHolder
import org.valdano.app.challenge.inactive.viewholder.ChallengeNotificationsViewHolder
import org.valdano.app.challenge.inactive.viewholder.ChallengeQuestionViewHolder
import org.valdano.app.challenge.inactive.viewholder.ChallengeTakeChallengeViewHolder

internal class InactiveChallengePageAdapter(
    var pages: List<InactiveChallengePage> = emptyList(),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each viewType number equals the entry's position in declaration order, and fromViewType
     * relies on that by indexing values(); for example 3 gives values()[3], which is Awesome.
     */
    enum class ViewType(val viewType: Int) {
        DidYouKnow(0),
        Question(1),
        TakeChallenge(2),
        Awesome(3),
        Notifications(4),
        ;

        companion object {
            fun fromPage(page: InactiveChallengePage) = when(page) {
                is InactiveChallengePage.DidYouKnow -> DidYouKnow
                is InactiveChallengePage.Question -> Question
                is InactiveChallengePage.TakeChallenge -> TakeChallenge
                // Awesome is matched as a value by equality rather than with an is type check like
                // the other branches.
                InactiveChallengePage.Awesome -> Awesome
                is InactiveChallengePage.Notifications -> Notifications
            }

            /**
             * A number outside 0 to 4, such as 7, falls back to DidYouKnow instead of throwing.
             */
            fun fromViewType(viewType: Int) = ViewType.values().getOrElse(viewType) { DidYouKnow }
        }

        fun toViewType() = viewType
    }

    override fun getItemCount() = pages.size

    override fun getItemViewType(position: Int) = ViewType.fromPage(pages[position]).toViewType()

    /**
     * The casts below hold because the holder was created from the view type of this same
     * position, so holder kind and page kind agree; the Awesome holder takes no page.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = pages[position]

        when(holder) {
            is ChallengeDidYouKnowViewHolder -> holder.bind(page as InactiveChallengePage.DidYouKnow)
            is ChallengeQuestionViewHolder -> holder.bind(page as InactiveChallengePage.Question)
            is ChallengeTakeChallengeViewHolder -> holder.bind(page as InactiveChallengePage.TakeChallenge)
            is ChallengeAwesomeViewHolder -> holder.bind()
            is ChallengeNotificationsViewHolder -> holder.bind(page as InactiveChallengePage.Notifications)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(ViewType.fromViewType(viewType)) {
            ViewType.DidYouKnow -> ChallengeDidYouKnowViewHolder(parent)
            ViewType.Question -> ChallengeQuestionViewHolder(parent)
            ViewType.TakeChallenge -> ChallengeTakeChallengeViewHolder(parent)
            ViewType.Awesome -> ChallengeAwesomeViewHolder(parent)
            ViewType.Notifications -> ChallengeNotificationsViewHolder(parent)
        }
    }
}
