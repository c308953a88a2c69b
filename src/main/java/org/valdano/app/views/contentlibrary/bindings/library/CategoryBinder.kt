/*
 * Binds one library category row: an icon and title header, a horizontal RecyclerView of the
 * category's items, and an optional "see all" button. The caller owns the adapter, layout manager,
 * snap helper and saved scroll state and passes them in on every bind. This binder installs them
 * on the recycled row, pushes the new items, and restores the scroll position last.
 */
package org.valdano.app.views.contentlibrary.bindings.library

import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

import org.valdano.app.R
import org.valdano.app.libraries.model.LibraryCategory
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.contentlibrary.ContentAdapter
import org.valdano.app.views.contentlibrary.LibraryAdapter
import org.valdano.data.model.content.GCContent

object CategoryBinder {

    val layout: Int = R.layout.view_holder_content_library_category

    fun <GCC: GCContent> bind(
        view: View,
        adapter: ContentAdapter<GCC>,
        snapHelper: SnapHelper,
        layoutManager: LinearLayoutManager,
        parcelable: Parcelable?,
        viewItem: LibraryAdapter.ViewItem.Category,
        seeAllVisible: Boolean,
        showAllListener: (LibraryCategory) -> Unit
    ) {
        // The icon source is chosen in order: remote URL first, then a local resource id through
        // Glide, otherwise the icon is hidden. Each found branch makes the icon visible again,
        // since a recycled row may have hidden it.
        viewItem.group.iconUrl?.let {
            view.findViewById<ImageView>(R.id.ivIcon).visible()
            Glide.with(view.findViewById<ImageView>(R.id.ivIcon).context).load(it)
                .into(view.findViewById<ImageView>(R.id.ivIcon))
        } ?: viewItem.group.iconResId?.let {
            view.findViewById<ImageView>(R.id.ivIcon).visible()
            Glide.with(view.findViewById<ImageView>(R.id.ivIcon).context).load(it)
                .into(view.findViewById<ImageView>(R.id.ivIcon))
        } ?: view.findViewById<ImageView>(R.id.ivIcon).gone()
        view.findViewById<TextView>(R.id.tvTitle).text = viewItem.group.title
        // The layout manager and adapter are installed only once per recycled view, so rebinding
        // does not replace them. A LayoutManager can belong to just one RecyclerView at a time.
        if (view.findViewById<RecyclerView>(R.id.categoryRecyclerView).layoutManager == null) {
            view.findViewById<RecyclerView>(R.id.categoryRecyclerView).layoutManager = layoutManager
        }
        if (view.findViewById<RecyclerView>(R.id.categoryRecyclerView).adapter == null) {
            view.findViewById<RecyclerView>(R.id.categoryRecyclerView).adapter = adapter
        }
        // SnapHelper ignores a repeat attach to the same RecyclerView. If it was attached
        // elsewhere, it detaches from that view first.
        snapHelper.attachToRecyclerView(view.findViewById<RecyclerView>(R.id.categoryRecyclerView))
        // Items are updated before the scroll state is restored, so the restored position applies
        // to the new list.
        adapter.updateItems(viewItem.items)
        view.findViewById<MaterialButton>(R.id.btnSeeAll)
            .visible(seeAllVisible)
        // The listener is replaced on every bind so the click reports this row's group, not a
        // stale one from a recycled view.
        view.findViewById<MaterialButton>(R.id.btnSeeAll)
            .setOnClickListener {
                showAllListener.invoke(viewItem.group)
            }
        // With no saved state, the layout manager keeps whatever scroll position it already has.
        parcelable?.let { layoutManager.onRestoreInstanceState(it) }
    }
}
