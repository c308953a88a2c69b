/*
 * Binds the featured carousel row. It installs the caller's layout manager and adapter on the
 * RecyclerView if none are set, attaches the snap helper, updates the items, then restores the
 * saved scroll state. There is no header to fill.
 */
package org.valdano.app.views.contentlibrary.bindings.library

import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import org.valdano.app.R
import org.valdano.app.views.contentlibrary.ContentAdapter
import org.valdano.app.views.contentlibrary.LibraryAdapter
import org.valdano.data.model.content.GCContent

object FeaturedBinder {

    val layout: Int = R.layout.view_holder_content_library_featured

    fun <GCC: GCContent> bind(
        view: View,
        adapter: ContentAdapter<GCC>,
        snapHelper: SnapHelper,
        layoutManager: LinearLayoutManager,
        parcelable: Parcelable?,
        viewItem: LibraryAdapter.ViewItem.Featured
    ) {
        // The layout manager and adapter are set only when missing, which keeps the first
        // instances across rebinds of a recycled view.
        if (view.findViewById<RecyclerView>(R.id.featuredRecyclerView).layoutManager == null) {
            view.findViewById<RecyclerView>(R.id.featuredRecyclerView).layoutManager = layoutManager
        }
        if (view.findViewById<RecyclerView>(R.id.featuredRecyclerView).adapter == null) {
            view.findViewById<RecyclerView>(R.id.featuredRecyclerView).adapter = adapter
        }
        // SnapHelper returns early when it is already attached to this RecyclerView.
        snapHelper.attachToRecyclerView(view.findViewById<RecyclerView>(R.id.featuredRecyclerView))

        adapter.updateItems(viewItem.items)

        // Restoring comes last so the scroll state applies to the freshly updated items.
        parcelable?.let { layoutManager.onRestoreInstanceState(it) }
    }
}
