/*
 * Shows congratulations pages in a RecyclerView, with one view holder class per page subtype. Each
 * page maps to a ViewType whose integer goes from getItemViewType to onCreateViewHolder, which
 * maps it back to choose the holder. onBindViewHolder then casts the page at that position to the
 * subtype the holder expects.
 */
package org.valdano.app.challenge.congratulations

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.valdano.app.challenge.congratulations.viewholder.ChallengeCongratulationsPartyViewHolder
import org.valdano.app.challenge.congratulations.viewholder.ChallengeCongratulationsRewardViewHolder
import org.valdano.app.challenge.congratulations.viewholder.ChallengeCongratulationsShareImageViewHolder

class ChallengeCongratulationsPageAdapter(
    pages: List<ChallengeCongratulationsPage> = listOf(),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var pages: List<ChallengeCongratulationsPage> = pages

    /**
     * Each integer code equals its entry's ordinal (0, 1, 2), which fromViewType relies on when it
     * indexes values() by the code.
     */
    enum class ViewType(val viewType: Int) {
        Congratulations(0),
        ShareImage(1),
        Reward(2);

        fun toViewType(): Int = viewType

        companion object {
            /**
             * The when is exhaustive over the sealed class, so a new page subtype fails to compile
             * until it gets a ViewType here.
             */
            fun fromPage(page: ChallengeCongratulationsPage) =
                when (page) {
                    ChallengeCongratulationsPage.CongratulationsParty -> Congratulations
                    is ChallengeCongratulationsPage.ShareImage -> ShareImage
                    is ChallengeCongratulationsPage.CompletionReward -> Reward
                }

            // Unknown view types fall back to Congratulations.
            fun fromViewType(viewType: Int) =
                values().getOrNull(viewType) ?: Congratulations
        }
    }

    override fun getItemCount(): Int = pages.size

    override fun getItemViewType(position: Int): Int = ViewType.fromPage(pages[position]).toViewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = pages[position]
        // The casts hold because each holder was created from the view type of a page of the
        // matching subtype; a holder of any other class is left unbound.
        when (holder) {
            is ChallengeCongratulationsPartyViewHolder -> holder.bind(page as ChallengeCongratulationsPage.CongratulationsParty)
            is ChallengeCongratulationsShareImageViewHolder -> holder.bind(page as ChallengeCongratulationsPage.ShareImage)
            is ChallengeCongratulationsRewardViewHolder -> holder.bind(page as ChallengeCongratulationsPage.CompletionReward)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ViewType.fromViewType(viewType)) {
            ViewType.Congratulations -> ChallengeCongratulationsPartyViewHolder(parent)
            ViewType.ShareImage -> ChallengeCongratulationsShareImageViewHolder(parent)
            ViewType.Reward -> ChallengeCongratulationsRewardViewHolder(parent)
        }
}
