/*
 * Shows a list of action contacts, each with a round avatar, name, party, joined division names
 * and a select icon. The adapter never changes selection itself. A click hands the tapped ViewItem
 * to clickListener, and the caller must pass a new list to updateItems for the icon to change.
 * updateItems keeps the old list, diffs it against the new one and dispatches the updates. The
 * multiSelect flag changes only the unselected icon.
 */
package org.valdano.app.actions.take.dynamic.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import org.valdano.app.R
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.displayOrGone
import org.valdano.data.model.action.ActionContact

class DynamicSelectAdapter(
    context: Context,
    multiSelect: Boolean,
    val clickListener: (ViewItem) -> Unit
) : RecyclerView.Adapter<DynamicSelectAdapter.ContactViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Replaced as a whole by updateItems and never modified in place.
     */
    private var items: List<ViewItem> = listOf()
    private val glide: RequestManager = Glide.with(context)
    private val glideCircleCrop = CircleCrop()
    /**
     * first is the unselected icon and second the selected one. Both modes share the same selected
     * icon.
     */
    private val selectRes = if (multiSelect) {
        Pair(R.drawable.ic_white_rect_unselect, R.drawable.ic_white_circle_select)
    } else {
        Pair(R.drawable.ic_white_circle_unselect, R.drawable.ic_white_circle_select)
    }

    override fun getItemCount() = items.size

    fun updateItems(items: List<ViewItem>) {
        // The copy is taken before the field is reassigned, so the diff compares the previous list
        // with the new one.
        val oldItems = this.items.toList()
        this.items = items
        // Items match only when they are fully equal. Toggling a contact from selected=false to
        // true therefore counts as a removal plus an insertion rather than a change.
        val diff = DiffUtil.calculateDiff(DiffCallback(oldItems, items))
        diff.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view: View = inflater.inflate(R.layout.view_holder_select_target, parent, false)
        return ContactViewHolder(view)
    }

    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ViewItem) {
            // The listener is set again on each bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener { clickListener.invoke(item) }

            glide
                .load(item.contact.avatarUrl)
                .defaultPlaceholder(itemView.context)
                .transform(glideCircleCrop)
                .into(itemView.findViewById<ImageView>(R.id.imageAvatar))

            itemView.findViewById<ImageView>(R.id.buttonSelect)
                .setImageResource(
                    if (item.selected) selectRes.second else selectRes.first
                )

            with(itemView.findViewById<TextView>(R.id.textName)) {
                text = item.contact.name
            }

            with(itemView.findViewById<TextView>(R.id.textTitle1)) {
                // Receives null when the contact has no party.
                displayOrGone(item.contact.politicalParty?.name)
            }

            with(itemView.findViewById<TextView>(R.id.textTitle2)) {
                // A null divisions list gives null, and a division with no name adds an empty
                // entry. Names "North" and null give "North, ".
                val title2Value = item.contact.divisions?.joinToString(", ") { it.name ?: "" }
                displayOrGone(title2Value)
            }
        }
    }

    class DiffCallback(
        private val oldList: List<ViewItem>,
        private val newList: List<ViewItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * This is data-class equality, so it compares both the contact and the selected flag.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int)
            = oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int)
            = true
    }

    /**
     * Selection lives in this immutable pair. Marking a row as selected means building a new
     * ViewItem.
     */
    data class ViewItem(
        val contact: ActionContact,
        val selected: Boolean
    )
}
