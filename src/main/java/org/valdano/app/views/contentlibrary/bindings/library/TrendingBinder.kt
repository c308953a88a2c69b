/*
 * Binds the trending row: a fixed icon and title, a horizontal list with snapping, a see-all
 * button, and a scroll listener that triggers loading more. On each bind it replaces the scroll
 * listener with one that captures the current viewItem, updates the adapter's items, and finally
 * restores the saved scroll state. Both callbacks are optional.
 */
package org.valdano.app.views.contentlibrary.bindings.library

import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.google.android.material.button.MaterialButton

import org.valdano.app.R
import org.valdano.app.views.contentlibrary.ContentAdapter
import org.valdano.app.views.contentlibrary.LibraryAdapter
import org.valdano.data.model.content.GCContent

object TrendingBinder {

    val layout: Int = R.layout.view_holder_content_library_trending
    /**
     * The load-more test fires when the ids count minus the last visible position falls below this
     * value.
     */
    private const val FETCH_MORE_TRENDING_OFFSET = 1

    // Asks for more trending content once the last visible item reaches the end of the loaded ids
    private fun createScrollListener(
        trending: LibraryAdapter.ViewItem.Trending,
        layoutManager: LinearLayoutManager,
        loadMoreListener: (() -> Unit)?
    ) = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // This holds the adapter position of the last visible item, or
            // RecyclerView.NO_POSITION (-1) when none is laid out.
            val currentPage = layoutManager.findLastVisibleItemPosition()
            when {
                trending.hasMore.not() -> return
                // Example with 10 ids: a last visible position of 9 gives 1, which does not load,
                // while position 10 or more gives at most 0, which does. A position of -1 gives
                // 11, so nothing loads. onScrolled fires repeatedly, so the callback can run
                // several times while the condition holds.
                trending.contentIds.size - currentPage < FETCH_MORE_TRENDING_OFFSET -> {
                    loadMoreListener?.invoke()
                }
                else -> return
            }
        }
    }

    fun <GCC: GCContent> bind(
        view: View,
        adapter: ContentAdapter<GCC>,
        snapHelper: SnapHelper,
        layoutManager: LinearLayoutManager,
        parcelable: Parcelable?,
        viewItem: LibraryAdapter.ViewItem.Trending,
        seeAllListener: (() -> Unit)?,
        loadMoreListener: (() -> Unit)?
    ) {
        view.findViewById<ImageView>(R.id.ivIcon).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.ivIcon).setImageResource(
            R.drawable.ic_trending
        )
        view.findViewById<TextView>(R.id.tvTitle).text = view.context.getString(
            R.string.popular_filter
        )

        if (view.findViewById<RecyclerView>(R.id.trendingRecyclerView).layoutManager == null) {
            view.findViewById<RecyclerView>(R.id.trendingRecyclerView).layoutManager = layoutManager
        }
        if (view.findViewById<RecyclerView>(R.id.trendingRecyclerView).adapter == null) {
            view.findViewById<RecyclerView>(R.id.trendingRecyclerView).adapter = adapter
        }

        // Clearing the listeners first stops rebinds from stacking listeners that hold stale
        // viewItem data. This also removes any other scroll listeners on this RecyclerView.
        view.findViewById<RecyclerView>(R.id.trendingRecyclerView).clearOnScrollListeners()
        view.findViewById<RecyclerView>(R.id.trendingRecyclerView)
            .addOnScrollListener(
                createScrollListener(viewItem, layoutManager, loadMoreListener)
            )

        // Detaching first forces a real re-attach, because attaching to the same RecyclerView
        // would otherwise be ignored.
        snapHelper.attachToRecyclerView(null)
        snapHelper.attachToRecyclerView(view.findViewById<RecyclerView>(R.id.trendingRecyclerView))
        adapter.updateItems(viewItem.items)

        // With a null seeAllListener the button stays clickable but does nothing. Its visibility
        // is never changed here.
        view.findViewById<MaterialButton>(R.id.btnSeeAll)
            .setOnClickListener { seeAllListener?.invoke() }

        // A null state keeps the current position, and the scroll listener set above then checks
        // positions against the new items.
        parcelable?.let { layoutManager.onRestoreInstanceState(it) }
    }
}
