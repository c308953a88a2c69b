/*
 * Turns each MainLibraryItem into one row of a vertical list: a horizontally paged carousel when
 * the item has non-empty featured content, otherwise a category section with its own nested grid.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout and gives
 * category rows the inner pool, and onBindViewHolder passes the item's list or category to the
 * holder's bind. Nested scroll positions flow through nestedScrollStates: onViewRecycled stores a
 * row's layout manager state under its adapter position, and each bind reads it back once its
 * nested adapter has applied the submitted list.
 */
package org.valdano.app.libraries

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.valdano.app.R
import org.valdano.app.libraries.model.LibraryCategory
import org.valdano.app.libraries.model.LibraryViewType
import org.valdano.app.libraries.viewholder.BaseViewHolder
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.content.GCContent
import org.valdano.data.utils.logging.Logger

/**
 * [RecyclerView.Adapter] for the main library, showing a featured content row
 * or a category row per item.
 */
class MainLibraryAdapter(
	val itemSelectedListener: (GCContent, Any?) -> Unit,
	val featuredItemSelectedListener: (GCContent, Any?) -> Unit,
	val categorySelectedListener: (LibraryCategory, Any?) -> Unit,
) : ListAdapter<MainLibraryItem, BaseViewHolder<*>>(MainLibraryItemDiffItemCallback()) {

	enum class ViewType {
		Featured, Category
	}

	/**
	 * An item whose featuredContent is null or empty becomes a category row, so onBindViewHolder
	 * then expects libraryCategory to be set.
	 */
	override fun getItemViewType(position: Int): Int {
		return if (currentList[position].featuredContent != null && currentList[position].featuredContent!!.isNotEmpty()) {
			ViewType.Featured.ordinal
		} else {
			ViewType.Category.ordinal
		}
	}

	@Override
	override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
		// The holder's class, not the item's fields, picks the branch; if the expected field is
		// null, only an error is logged and the row is left unbound.
		if (holder is FeaturedViewHolder) {
			Logger.v("++ onBindViewHolder FeaturedViewHolder position: $position ++")
			currentList[position].featuredContent?.let {
				holder.bind(it)
			} ?: Logger.e("Found null featuredContent for position $position onBindViewHolder FeaturedViewHolder")
		} else if (holder is CategoryViewHolder) {
			Logger.v("++ onBindViewHolder CategoryViewHolder position: $position ++")
			currentList[position].libraryCategory?.let {
				holder.bind(it)
			} ?: Logger.e("Found null libraryCategory for position $position onBindViewHolder CategoryViewHolder")
		} else {
			Logger.e("Invalid holder type $holder for position $position")
		}
	}

	/**
	 * Shared pool of [RecyclerView.ViewHolder]s for the nested category lists,
	 * holding at most 10 views per [LibraryViewType].
	 */
	private val innerViewPool: RecyclerView.RecycledViewPool by lazy {
		val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
		// The pool keeps recycled views per view type, so each LibraryViewType ordinal gets its
		// own cap.
		for (item in LibraryViewType.values()) {
			viewPool.setMaxRecycledViews(item.ordinal, 10)
		}
		viewPool
	}

	// Saved scroll states of the nested lists, keyed by adapter position
	var nestedScrollStates: HashMap<Int, Parcelable> = HashMap()

	@Override
	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): BaseViewHolder<*> {
		// View type ints are ViewType ordinals from getItemViewType; any other value logs an error
		// and falls back to the featured layout.
		return when (viewType) {
			ViewType.Featured.ordinal -> {
				FeaturedViewHolder(
					LayoutInflater.from(parent.context)
						.inflate(R.layout.library_featured, parent, false)
				)
			}
			ViewType.Category.ordinal -> {
				Logger.v("++ onCreateViewHolder ViewType.Category ++")
				val cvh = CategoryViewHolder(
					LayoutInflater.from(parent.context)
						.inflate(R.layout.library_category, parent, false)
				)
				// Set before the first bind, so nested item views released by one category row can
				// be reused by another.
				cvh.recyclerview.setRecycledViewPool(innerViewPool)
				cvh
			}
			else -> {
				Logger.e("Unexpected viewType $viewType in Main Library Adapter")
				FeaturedViewHolder( // FIXME: Do we want to default to a content view?
					LayoutInflater.from(parent.context)
						.inflate(R.layout.library_featured, parent, false)
				)
			}
		}
	}

	@Override
	override fun onViewRecycled(holder: BaseViewHolder<*>) {
		super.onViewRecycled(holder)
		// This key must equal the index that bind later finds through indexOf on currentList for
		// the same item, or the saved state is never restored.
		val index = holder.getAdapterPosition()
		if (holder is FeaturedViewHolder) {

			Logger.v("++ onViewRecycled FeaturedViewHolder position $index ++")
			// Only the nested layout manager's state is saved; a null state leaves any earlier
			// entry for this position unchanged.
			val recyclerviewState: Parcelable? = holder.layoutManager.onSaveInstanceState()
			recyclerviewState?.let {
				// Saved by position so that bind can restore it for the same item
				nestedScrollStates[index] = it
			}
		} else if (holder is CategoryViewHolder) {

			Logger.v("++ onViewRecycled CategoryViewHolder position $index ++")
			val recyclerviewState: Parcelable? = holder.layoutManager.onSaveInstanceState()
			recyclerviewState?.let {
				nestedScrollStates[index] = it
			}
		}
	}

	// TODO: All of the standard controls of our recyclerview (GridLayoutManager span count, snap spacing, etc)
	// TODO:	should both be configurable and adaptive to screen real estate changes (screen rotations).
	inner class FeaturedViewHolder(itemView: View) :
		BaseViewHolder<List<GCContent>>(itemView) {
		private val recyclerview: RecyclerView =
			itemView.findViewById(R.id.recyclerview)
		/**
		 * One nested adapter and layout manager per holder, reused across binds; the layout
		 * manager is public so onViewRecycled can save its state.
		 */
		val adapter = FeaturedLibraryAdapter(this@MainLibraryAdapter.featuredItemSelectedListener)
		val layoutManager: LinearLayoutManager =
			LinearLayoutManager(recyclerview.context, LinearLayoutManager.HORIZONTAL, false)
		private val pageSnapHelper: PagerSnapHelper by lazy {
			PagerSnapHelper()
		}

		override fun bind(item: List<GCContent>) {
			// The layout manager is set on every bind, but the adapter is only attached when it
			// differs from the current one, so rebinding does not reset the nested list.
			recyclerview.setLayoutManager(layoutManager)
			adapter.submitList(item) {
				// Restore the saved scroll position of this row, or start at the beginning
				val savedStates: HashMap<Int, Parcelable> = nestedScrollStates
				val featuredContents: List<List<GCContent>?> = this@MainLibraryAdapter.currentList
					.map { it.featuredContent }
				// indexOf compares lists by equality, so the first row whose featured list equals
				// this item supplies the key, or -1 when none does.
				val idx = featuredContents.indexOf(item)
				val restoredState: Parcelable? = savedStates[idx]
				if (restoredState == null) {
					layoutManager.scrollToPosition(0)
				} else {
					layoutManager.onRestoreInstanceState(restoredState)
				}
			}
			if (recyclerview.adapter != adapter) {
				recyclerview.adapter = adapter
			}
			// TODO: Should this be initialized elsewhere?
			pageSnapHelper.attachToRecyclerView(recyclerview)
		}
	}

	inner class CategoryViewHolder(itemView: View) :
		BaseViewHolder<LibraryCategory>(itemView) {
		private val title: TextView = itemView.findViewById(R.id.title)
		private val seeAllButton: Button = itemView.findViewById(R.id.seeAllButton)
		private val icon: ImageView = itemView.findViewById(R.id.icon)
		val recyclerview: RecyclerView =
			itemView.findViewById(R.id.recyclerview)
		val adapter = CategoryLibraryAdapter(itemSelectedListener = this@MainLibraryAdapter.itemSelectedListener)
		/**
		 * A var because bind replaces it for each known content type; an unknown type keeps
		 * whatever manager the holder last used.
		 */
		var layoutManager: GridLayoutManager =
			GridLayoutManager(recyclerview.context, 2, RecyclerView.VERTICAL, false)
		private val pageSnapHelper: PagerSnapHelper = PagerSnapHelper()

		override fun bind(item: LibraryCategory) {
			val resources = itemView.resources
			// Grid size of the items shown before "see all" is offered
			var columns = 5
			var rows = 3
			// Visible limits per type: Reward 2 × 2 = 4 in a two-column vertical grid, Action 2
			// columns × 3 rows = 6, Article 5 columns × 1 row = 5, and an unknown type 2 × 2 = 4;
			// the prefetch counts below match the first three.
			when (item.type) {
				GCContent.ContentType.Reward -> {
					// TODO: Establish design change using default behavior but set initial state to collapsed
					val spanCount = 2
					layoutManager = GridLayoutManager(
						itemView.context,
						spanCount,
						RecyclerView.VERTICAL,
						false
					)
					layoutManager.setInitialPrefetchItemCount(4)
					val horizontalPadding =
						resources.getDimensionPixelSize(R.dimen.margin_medium)
					recyclerview.setPadding(horizontalPadding, 0, 0, 0)
					// Null detaches a snap helper that an earlier Action or Article bind may have
					// attached, since holders are reused across category types.
					pageSnapHelper.attachToRecyclerView(null)
					columns = 2
					rows = 2
				}
				GCContent.ContentType.Action -> {
					// In a horizontal grid the span count is the number of rows, capped by item
					// count: 2 items give 2 rows, 7 give 3.
					val spanCount = minOf(3, item.items.size)
					layoutManager = GridLayoutManager(
						itemView.context,
						spanCount,
						RecyclerView.HORIZONTAL,
						false
					)
					layoutManager.setInitialPrefetchItemCount(6)
					val horizontalPadding = resources.getDimensionPixelSize(R.dimen.list_category_actions_padding)
					// NOTE: Needs adaptive handling for large font sizes, foldables, tablet, smaller devices, etc
					recyclerview.setPadding(0, 0, horizontalPadding, 0)
					pageSnapHelper.attachToRecyclerView(recyclerview)
					columns = 2
				}
				GCContent.ContentType.Article -> {
					// Gives a single horizontal row whenever the category has items.
					val spanCount = minOf(1, item.items.size)
					layoutManager = GridLayoutManager(
						itemView.context,
						spanCount,
						RecyclerView.HORIZONTAL,
						false
					)
					layoutManager.setInitialPrefetchItemCount(5)
					val horizontalPadding = resources.getDimensionPixelSize(R.dimen.margin_small)
					recyclerview.setPadding(horizontalPadding, 0, horizontalPadding, 0)
					pageSnapHelper.attachToRecyclerView(recyclerview)
					rows = 1
				}
				else -> {
					Logger.e("Unexpected LibraryCategory Type ${item.type} in bind CategoryViewHolder")
					columns = 2
					rows = 2
				}
			}
			// A remote URL takes priority over the bundled resource; with neither, the icon is
			// hidden.
			item.iconUrl?.let { iconUrl ->
				icon.visible()
				Glide.with(icon.context)
					.load(iconUrl)
					.into(icon)
			} ?: item.iconResId?.let {
				icon.visible()
				Glide.with(icon.context)
					.load(it)
					.into(icon)
			} ?: let {
				icon.gone()
			}
			title.text = item.title

			val maxItemsToDisplay = rows * columns

			// With the Action limit, 7 items exceed 6, so the button shows and only the first 6
			// are submitted below.
			if (item.items.size > maxItemsToDisplay) {
				seeAllButton.visibility = View.VISIBLE
				seeAllButton.text = seeAllButton.context.resources
					.getString(R.string.library_category_see_all_button)
			} else {
				seeAllButton.visibility = View.GONE
			}
			recyclerview.layoutManager = layoutManager
			recyclerview.setItemAnimator(null)
			adapter.submitList(item.items.take(maxItemsToDisplay)) {
				// Restore the saved scroll position of this row, or start at the beginning
				val savedStates: HashMap<Int, Parcelable> = nestedScrollStates
				val categories: List<LibraryCategory?> = this@MainLibraryAdapter.currentList
					.map { it.libraryCategory }
				val idx = categories.indexOf(item)
				val restoredState: Parcelable? = savedStates[idx]
				if (restoredState == null) {
					layoutManager.scrollToPosition(0)
				} else {
					layoutManager.onRestoreInstanceState(restoredState)
				}
			}
			// Unlike the featured row, the adapter is attached only the first time this holder is
			// bound.
			if (recyclerview.adapter == null) {
				recyclerview.adapter = adapter
			}
			// Reset on each bind, so the button reports the category currently shown rather than
			// an earlier one.
			seeAllButton.setOnClickListener {
				categorySelectedListener.invoke(item, null)
			}
			Logger.v("++ onBindViewHolder CategoryViewHolder completed ++")
		}
	}
}
