/*
 * A RecyclerView adapter listing check-in locations with their name and address. updateItems diffs
 * the old list against the new one with DiffUtil and dispatches only the changes; clear instead
 * refreshes everything. Rows read the adapter's clickListener at tap time, so a listener set later
 * also applies to rows already bound.
 */
package org.valdano.app.actions.detail.checkin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.view_holder_actions_check_in_location.view.*
import org.valdano.app.R
import org.valdano.data.model.common.Location

internal class ActionCheckInLocationsAdapter(context: Context) :
    RecyclerView.Adapter<ActionCheckInLocationsAdapter.LocationViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private var items = emptyList<Location>()
    /**
     * Defaults to a no-op, so taps before setClickListener do nothing; it changes only through
     * setClickListener.
     */
    var clickListener: (Location) -> Unit = {}
        private set

    override fun onBindViewHolder(
        holder: LocationViewHolder,
        position: Int
    ) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LocationViewHolder =
        LocationViewHolder(inflater.inflate(
            R.layout.view_holder_actions_check_in_location,
            parent,
            false
        ))

    fun clear() {
        items = emptyList()
        // Bypasses diffing and redraws the whole list.
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: (Location) -> Unit) {
        this.clickListener = clickListener
    }

    fun updateItems(items: List<Location>) {
        // The old list is captured before items is replaced, so the diff can compare the two.
        val old = this.items.toMutableList()
        this.items = items

        // The diff runs synchronously on the calling thread.
        DiffUtil
            .calculateDiff(DiffCallback(old, items))
            .dispatchUpdatesTo(this)
    }

    inner class LocationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(location: Location) = with(itemView) {
            textTitle.text = location.name
            // A null second address line becomes an empty string, e.g. "1 Main St " keeps a
            // trailing space.
            textDescription.text = "${location.addressLine1} ${location.addressLine2 ?: ""}"
            viewHolderActionsCheckInLocation.setOnClickListener { clickListener(location) }
        }
    }

    class DiffCallback(
        private val oldList: List<Location>,
        private val newList: List<Location>
    ) : DiffUtil.Callback() {
        /**
         * Items match only when the whole Location values are equal, so any changed field counts
         * as a removal plus an insertion.
         */
        private fun areTheSame(
            oldPosition: Int,
            newPosition: Int
        ): Boolean = oldList[oldPosition] == newList[newPosition]

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            return areTheSame(oldItemPosition, newItemPosition)
        }

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size

        /**
         * Always true, since items matched by areTheSame are already fully equal and need no
         * rebind.
         */
        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean = true
    }
}
