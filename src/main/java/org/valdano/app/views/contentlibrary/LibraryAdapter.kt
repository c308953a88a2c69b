/*
 * Shows a vertical list of rows, where each row is a horizontally scrolling carousel of content: a
 * featured row, a trending row, category rows or a challenges row. getItemViewType returns each
 * row's binder layout. onCreateViewHolder inflates that layout and picks the matching holder, and
 * each holder's bind passes the row to its static binder along with a nested ContentAdapter. The
 * states map, keyed by adapter position, keeps saved scroll state for each row's layout manager.
 * It is written on recycle and when a holder moves to a new position, and it is read on bind.
 * updateItems merges incoming states, diffs the old rows against the new ones, and then also
 * signals a full data change.
 */
package org.valdano.app.views.contentlibrary

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import org.valdano.app.libraries.model.LibraryCategory
import org.valdano.app.views.contentlibrary.bindings.content.ContentBinding
import org.valdano.app.views.contentlibrary.bindings.library.CategoryBinder
import org.valdano.app.views.contentlibrary.bindings.library.ChallengesBinder
import org.valdano.app.views.contentlibrary.bindings.library.FeaturedBinder
import org.valdano.app.views.contentlibrary.bindings.library.TrendingBinder
import org.valdano.app.views.contentlibrary.category.CategoryLayoutManager
import org.valdano.app.views.contentlibrary.featured.FeaturedLayoutManager
import org.valdano.data.model.content.GCContent

/**
 * F, E and C are the content types handled by the featured, extra and category binders. The
 * trending and category rows both use C. The extra binder is nullable, but creating a
 * ChallengesViewHolder asserts that it is non-null.
 */
class LibraryAdapter<F : GCContent, E : GCContent, C : GCContent>(
    private val context: Context,
    private val featuredBinder: ContentBinding<F>,
    private val extraBinder: ContentBinding<E>?,
    private val categoryBinder: ContentBinding<C>,
    private val categoryLayoutManager: CategoryLayoutManager,
    private val itemListener: (GCContent, FragmentNavigator.Extras) -> Unit,
    private val trendingShowAllListener: (() -> Unit)?,
    private val trendingLoadMoreListener: (() -> Unit)?,
    private val categoryListener: (LibraryCategory) -> Unit
) : RecyclerView.Adapter<LibraryAdapter.LibraryViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * The list is always replaced whole and never mutated in place, so updateItems can take the
     * current reference as the old snapshot.
     */
    private var items = listOf<ViewItem>()

    /**
     * Keys are adapter positions, not row identities, so a saved scroll state stays with the
     * position even when an update moves rows.
     */
    val states = hashMapOf<Int, Parcelable>()

    sealed class ViewItem {

        // contentIds keeps only the Item entries, in order. For example, items [Item(id 3),
        // non-item, Item(id 7)] give [3, 7]. DiffCallback uses it to compare contents.
        class Featured(
            val items: List<ContentAdapter.ViewItem>,
            val contentIds: List<Int> = items.filterIsInstance<ContentAdapter.ViewItem.Item>().map { it.item.id() }
        ) : ViewItem()

        class Trending(
            val items: List<ContentAdapter.ViewItem>,
            val contentIds: List<Int> = items.filterIsInstance<ContentAdapter.ViewItem.Item>().map { it.item.id() },
            val hasMore: Boolean = true
        ) : ViewItem()

        // Category has no contentIds, because diffing compares it only by group id.
        class Category(
            val group: LibraryCategory,
            val items: List<ContentAdapter.ViewItem>,
            val hasMore: Boolean
        ) : ViewItem()

        class Challenges(
            val items: List<ContentAdapter.ViewItem>,
            val contentIds: List<Int> = items.filterIsInstance<ContentAdapter.ViewItem.Item>().map { it.item.id() }
        ) : ViewItem()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the binder's layout resource itself, so onCreateViewHolder can inflate it
     * directly without a lookup table.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ViewItem.Featured -> FeaturedBinder.layout
        is ViewItem.Trending -> TrendingBinder.layout
        is ViewItem.Category -> CategoryBinder.layout
        is ViewItem.Challenges -> ChallengesBinder.layout
    }

    /**
     * Saved scroll states are dropped as well, so rows added later start unscrolled.
     */
    fun clear() {
        items = listOf()
        states.clear()
        notifyDataSetChanged()
    }

    fun updateItems(items: List<ViewItem>, states: HashMap<Int, Parcelable>?) {
        // A non-null map overwrites any existing entries at the same positions. A null map keeps
        // the current states unchanged.
        states?.let { st ->
            this.states.putAll(st)
        }
        // The old list is copied before the swap because DiffCallback must read both lists while
        // the diff is calculated.
        val oldItems = ArrayList(this.items)
        this.items = items
        val diffResult = DiffUtil.calculateDiff(DiffCallback(oldItems, items))
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this@LibraryAdapter))
        // This comes after the diff dispatch, so every visible row is rebound whatever the diff
        // found.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LibraryViewHolder, position: Int) {
        // The holder class was chosen from the same item's class through getItemViewType, so each
        // cast matches the holder it sits beside.
        when (holder) {
            is LibraryAdapter<*, *, *>.FeaturedViewHolder -> holder.bind(items[position] as ViewItem.Featured)
            is LibraryAdapter<*, *, *>.TrendingViewHolder -> holder.bind(items[position] as ViewItem.Trending)
            is LibraryAdapter<*, *, *>.CategoryViewHolder -> holder.bind(items[position] as ViewItem.Category)
            is LibraryAdapter<*, *, *>.ChallengesViewHolder -> holder.bind(items[position] as ViewItem.Challenges)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LibraryViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            FeaturedBinder.layout -> FeaturedViewHolder(view)
            TrendingBinder.layout -> TrendingViewHolder(view)
            CategoryBinder.layout -> CategoryViewHolder(view)
            ChallengesBinder.layout -> ChallengesViewHolder(view)
            else -> throw IllegalArgumentException("ViewType not supported")
        }
    }

    override fun onViewRecycled(holder: LibraryViewHolder) {
        // The holder's current layout manager state is stored under its adapter position. The !!
        // throws if a layout manager returns null state. For the three lateinit managers, reading
        // them before the first bind throws.
        states[holder.adapterPosition] = when (holder) {
            is LibraryAdapter<*, *, *>.FeaturedViewHolder -> holder.layoutManager.onSaveInstanceState()
            is LibraryAdapter<*, *, *>.TrendingViewHolder -> holder.layoutManager.onSaveInstanceState()
            is LibraryAdapter<*, *, *>.CategoryViewHolder -> holder.layoutManager.onSaveInstanceState()
            is LibraryAdapter<*, *, *>.ChallengesViewHolder -> holder.layoutManager.onSaveInstanceState()
            else -> throw IllegalArgumentException("Unknown holder type: $holder")
        }!!
        super.onViewRecycled(holder)
    }

    abstract class LibraryViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        /**
         * A value of -1 means the holder has not been bound yet, so there is no earlier row state
         * to save.
         */
        var previousPosition = -1

        val snapHelper = PagerSnapHelper()

        /**
         * When a holder is reused for another row, this stores the scroll state under the position
         * it showed before, so that row can be restored when it is bound again.
         */
        fun dumbPreviousState(states: HashMap<Int, Parcelable>, manager: LinearLayoutManager) {
            if (previousPosition >= 0) {
                states[previousPosition] = manager.onSaveInstanceState()!!
            }
        }
    }

    inner class FeaturedViewHolder(
        view: View
    ) : LibraryViewHolder(view) {

        /**
         * The featured layout manager is created once per holder. The other holders get a new one
         * on every bind.
         */
        val layoutManager = FeaturedLayoutManager(context)

        private val contentAdapter = ContentAdapter(context, featuredBinder, itemListener)

        fun bind(featured: ViewItem.Featured) {
            // This must run before previousPosition is updated, or the earlier row's state would
            // be saved under the new position.
            dumbPreviousState(states, layoutManager)
            previousPosition = adapterPosition
            FeaturedBinder.bind(
                itemView,
                contentAdapter,
                snapHelper,
                layoutManager,
                states[adapterPosition],
                featured
            )
            // Only the featured row restores the saved state directly and removes it from the map.
            // The other rows leave their entry in place and hand it to their binder.
            layoutManager.onRestoreInstanceState(states.remove(adapterPosition))
        }
    }

    inner class TrendingViewHolder(
        view: View
    ) : LibraryViewHolder(view) {

        lateinit var layoutManager: LinearLayoutManager

        /**
         * Trending rows reuse the category binder, so their content type is C.
         */
        private val contentAdapter: ContentAdapter<C> = ContentAdapter(context, categoryBinder, itemListener)

        fun bind(trending: ViewItem.Trending) {
            // The manager comes from the injected categoryLayoutManager, which receives the row's
            // item count on each bind.
            layoutManager = categoryLayoutManager.get(context, trending.items.size)
            dumbPreviousState(states, layoutManager)
            previousPosition = adapterPosition
            TrendingBinder.bind(
                itemView,
                contentAdapter,
                snapHelper,
                layoutManager,
                states[adapterPosition],
                trending,
                trendingShowAllListener,
                trendingLoadMoreListener
            )
        }
    }

    inner class CategoryViewHolder(
        view: View
    ) : LibraryViewHolder(view) {

        lateinit var layoutManager: LinearLayoutManager

        private val contentAdapter: ContentAdapter<C> = ContentAdapter(context, categoryBinder, itemListener)

        fun bind(category: ViewItem.Category) {
            // Like trending, the manager is chosen per bind from the category row's item count.
            layoutManager = categoryLayoutManager.get(context, category.items.size)
            dumbPreviousState(states, layoutManager)
            previousPosition = adapterPosition
            CategoryBinder.bind(
                itemView,
                contentAdapter,
                snapHelper,
                layoutManager,
                states[adapterPosition],
                category,
                category.hasMore,
                categoryListener
            )
        }
    }

    inner class ChallengesViewHolder(
        view: View
    ) : LibraryViewHolder(view) {

        lateinit var layoutManager: LinearLayoutManager

        /**
         * Creating this holder throws if the adapter was built without an extra binder.
         */
        private val contentAdapter: ContentAdapter<E> = ContentAdapter(context, extraBinder!!, itemListener)

        fun bind(challenges: ViewItem.Challenges) {
            // The fixed Challenge layout manager is used here instead of the injected
            // categoryLayoutManager.
            layoutManager = CategoryLayoutManager.Challenge.get(context, challenges.items.size)
            dumbPreviousState(states, layoutManager)
            previousPosition = adapterPosition
            ChallengesBinder.bind(
                itemView,
                contentAdapter,
                snapHelper,
                layoutManager,
                states[adapterPosition],
                challenges
            )
        }
    }

    class DiffCallback(
        private val oldList: List<ViewItem>,
        private val newList: List<ViewItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Identity depends only on the row kind. Any two Category rows count as the same item,
         * even for different groups, so differences between them show up only as changed contents.
         */
        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem is ViewItem.Featured && newItem is ViewItem.Featured ||
                    oldItem is ViewItem.Trending && newItem is ViewItem.Trending ||
                    oldItem is ViewItem.Category && newItem is ViewItem.Category ||
                    oldItem is ViewItem.Challenges && newItem is ViewItem.Challenges
        }

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return when {
                oldItem is ViewItem.Featured && newItem is ViewItem.Featured -> {
                    // This is set equality that ignores order and duplicates. For example, [3, 7]
                    // against [7, 3] is equal, and [3, 3, 7] against [3, 7] is also equal.
                    oldItem.contentIds.containsAll(newItem.contentIds) && newItem.contentIds.containsAll(oldItem.contentIds)
                }
                oldItem is ViewItem.Trending && newItem is ViewItem.Trending -> {
                    oldItem.contentIds.containsAll(newItem.contentIds) && newItem.contentIds.containsAll(oldItem.contentIds)
                }
                oldItem is ViewItem.Category && newItem is ViewItem.Category -> {
                    // Only the group id is compared, so a category whose items or hasMore changed
                    // still counts as unchanged.
                    oldItem.group.id == newItem.group.id
                }
                oldItem is ViewItem.Challenges && newItem is ViewItem.Challenges -> {
                    oldItem.contentIds.containsAll(newItem.contentIds) && newItem.contentIds.containsAll(oldItem.contentIds)
                }
                else -> false
            }
        }
    }
}
