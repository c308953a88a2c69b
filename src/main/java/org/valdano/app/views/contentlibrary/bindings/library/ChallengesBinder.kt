/*
 * Binds the challenges row in the same way as the category rows, but with a fixed icon and title
 * from resources. It reuses the caller's adapter and layout manager, attaches the snap helper,
 * pushes the challenge items, and restores any saved scroll state. It has no see-all button.
 */
package org.valdano.app.views.contentlibrary.bindings.library

import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import org.valdano.app.R
import org.valdano.app.views.contentlibrary.ContentAdapter
import org.valdano.app.views.contentlibrary.LibraryAdapter
import org.valdano.data.model.content.GCContent

object ChallengesBinder {

    val layout: Int = R.layout.view_holder_actions_library_challenges

    fun <GCC: GCContent> bind(
        view: View,
        adapter: ContentAdapter<GCC>,
        snapHelper: SnapHelper,
        layoutManager: LinearLayoutManager,
        parcelable: Parcelable?,
        viewItem: LibraryAdapter.ViewItem.Challenges
    ) {
        // Visibility is forced on because the same header views can be hidden when other row types
        // bind them.
        view.findViewById<ImageView>(R.id.ivIcon).visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.ivIcon)
            .setImageResource(R.drawable.ic_category_challenges)

        view.findViewById<TextView>(R.id.tvTitle).text =
            view.context.getString(R.string.challenges_title)

        // The layout manager and adapter are set only when absent, so a rebind keeps the instances
        // installed the first time. A LayoutManager cannot be attached to two RecyclerViews.
        if (view.findViewById<RecyclerView>(R.id.challengesRecyclerView).layoutManager == null) {
            view.findViewById<RecyclerView>(R.id.challengesRecyclerView).layoutManager =
                layoutManager
        }

        if (view.findViewById<RecyclerView>(R.id.challengesRecyclerView).adapter == null) {
            view.findViewById<RecyclerView>(R.id.challengesRecyclerView).adapter = adapter
        }

        // A repeat attach to the same RecyclerView does nothing.
        snapHelper.attachToRecyclerView(view.findViewById<RecyclerView>(R.id.challengesRecyclerView))
        adapter.updateItems(viewItem.items)

        // The saved state is applied after updateItems, so it positions the new list. A null state
        // leaves the current scroll untouched.
        parcelable?.let { layoutManager.onRestoreInstanceState(it) }
    }
}
