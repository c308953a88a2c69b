/*
 * Lists challenge statistics in a RecyclerView. Each list passed to submitList is diffed against
 * the shown one, so only changed cells rebind. Items count as the same when their titles match,
 * and as unchanged when all four fields are equal, so titles need to be unique within one list.
 */
package org.valdano.app.challenge.stats

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.valdano.app.R
import org.valdano.app.utils.extensions.displayOrGone

/**
 * Shows the [ChallengeStats] of an active challenge, one cell each.
 */
class ChallengeStatsAdapter : ListAdapter<ChallengeStats, ChallengeStatsAdapter.StatsViewHolder>(diffCallback) {

    class StatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.challenge_stats_item, parent, false)
        )

        /**
         * The optional max figure and unit go through displayOrGone, so a null value leaves its
         * view out of the cell.
         */
        fun bind(stats: ChallengeStats) {
            itemView.findViewById<TextView>(R.id.statsTitle).text = stats.title
            itemView.findViewById<TextView>(R.id.statsFigure).text = stats.figure
            itemView.findViewById<TextView>(R.id.statsMaxFigure).displayOrGone(stats.maxFigure)
            itemView.findViewById<TextView>(R.id.statsUnit).displayOrGone(stats.unit)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StatsViewHolder(parent)

    /**
     * getItem reads from the list last submitted through submitList.
     */
    override fun onBindViewHolder(holder: StatsViewHolder, position: Int) = holder.bind(getItem(position))

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ChallengeStats>() {
            // Identity is the title: if "Days successful" goes from 3 to 4, DiffUtil sees the same
            // item with new contents and rebinds it in place instead of removing and inserting it.
            override fun areItemsTheSame(oldItem: ChallengeStats, newItem: ChallengeStats) = oldItem.title == newItem.title

            // Data class equality compares title, figure, maxFigure and unit.
            override fun areContentsTheSame(oldItem: ChallengeStats, newItem: ChallengeStats) = oldItem == newItem
        }
    }
}
