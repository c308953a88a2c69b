/*
 * Feeds a RecyclerView a list that mixes content entries with a loading placeholder. Content rows
 * use the binder's layout and hand view filling, image transformations and clicks to the binder.
 * Placeholder rows use the progress layout. updateItems swaps the list and lets DiffUtil dispatch
 * the changes, matching content rows by id.
 */
package org.valdano.app.views.contentlibrary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.valdano.app.R
import org.valdano.app.views.contentlibrary.bindings.content.ContentBinding
import org.valdano.app.views.viewholders.ProgressViewHolder
import org.valdano.data.model.content.GCContent

/**
 * Adapter for content related viewholders.
 */
class ContentAdapter<T : GCContent>(
    context: Context,
    private val binder: ContentBinding<T>,
    private val clickListener: (T, FragmentNavigator.Extras) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list shown; it is reassigned by updateItems or clear rather than edited.
     */
    private var items = emptyList<ViewItem>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Built once and passed to the binder for every content row.
     */
    private val glideTransformations = listOf(
        CenterCrop(),
        RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.radius_medium))
    )

    /**
     * Clears the list to an empty list.
     */
    fun clear() {
        // Everything is removed at once, so the whole data set is reported changed instead of
        // being diffed.
        items = emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
        // directly.
        return when (items[position]) {
            is ViewItem.Item -> binder.layout
            ViewItem.Progress -> ProgressViewHolder.horizontalLayout
        }
    }

    /**
     * Progress rows have nothing to bind; content rows are cast back to T, which holds only if
     * every Item added wraps a T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (items[position] as? ViewItem.Item)?.let { (holder as ContentAdapter<T>.ContentViewHolder).bind(it.item as T) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(viewType, parent, false)
        // Any view type other than the binder layout or the two progress layouts fails with
        // IllegalArgumentException.
        return when (viewType) {
            binder.layout -> ContentViewHolder(view)
            ProgressViewHolder.verticalLayout -> ProgressViewHolder(view)
            ProgressViewHolder.horizontalLayout -> ProgressViewHolder(view)
            else -> throw IllegalArgumentException("unsupported view type: $viewType")
        }
    }

    /**
     * Updates the list of items.
     * */
    fun updateItems(items: List<ViewItem>) {
        // A snapshot of the outgoing list for the diff.
        val oldList = this.items.toList()
        this.items = items
        // The new list is stored before dispatch, so item counts read during the notifications
        // already match the new list.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(oldList, items))
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    /**
     * View item type.
     */
    sealed class ViewItem {
        /**
         * View item.
         */
        class Item(val item: GCContent) : ViewItem()

        /**
         * Loading progress item.
         */
        object Progress : ViewItem()
    }

    /**
     * Implements the content viewholder.
     */
    inner class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: T) {
            binder.bind(item, itemView, glideTransformations, clickListener)
        }
    }

    /**
     * Computes difference between view item lists.
     */
    class DiffCallback(
        private val oldList: List<ViewItem>, private val newList: List<ViewItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return if (old is ViewItem.Item && new is ViewItem.Item) {
                // Content rows are the same entry when their ids match; a content row never
                // matches a progress row.
                old.item.id() == new.item.id()
            } else {
                old is ViewItem.Progress && new is ViewItem.Progress
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // Returns true whenever both rows have the same kind, so matched entries can move but
            // are never reported as changed.
            return (old is ViewItem.Item && new is ViewItem.Item) || (old is ViewItem.Progress && new is ViewItem.Progress)
        }
    }
}
