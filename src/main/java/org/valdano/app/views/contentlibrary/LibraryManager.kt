/*
 * Keeps one library adapter and one linear layout manager alive across the fragment's view
 * lifecycle and reattaches them to each new RecyclerView. onViewCreated attaches them, updateItems
 * feeds in new rows and restores saved scroll state, and onDestroyView detaches both and returns
 * that state. The returned State is meant to come back later inside an Update. Only a weak
 * reference to the RecyclerView is kept, so the manager does not keep the view reachable.
 */
package org.valdano.app.views.contentlibrary

import android.os.Parcelable

import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

import org.valdano.app.libraries.model.LibraryCategory
import org.valdano.app.views.contentlibrary.bindings.content.ContentBinding
import org.valdano.app.views.contentlibrary.category.CategoryLayoutManager
import org.valdano.data.model.content.GCContent

class LibraryManager<F : GCContent, E : GCContent, C : GCContent> {
    private var layoutManager: LinearLayoutManager? = null
    private var recyclerView: WeakReference<RecyclerView>? = null
    private var adapter: LibraryAdapter<F, E, C>? = null

    fun onDestroyView(): State {
        // Scroll state is read before detaching, while the layout manager is still attached to the
        // list.
        val library = layoutManager?.onSaveInstanceState()

        // Inside apply these names resolve to the RecyclerView's own properties, so the manager's
        // fields stay set and are reused by the next onViewCreated.
        recyclerView?.get()?.apply {
            layoutManager = null
            adapter = null
        }

        // The adapter's states are read from the manager's field, which survives the detach above.
        return State(library, adapter?.states)
    }

    fun onViewCreated(
        recyclerView: RecyclerView,
        featuredBinder: ContentBinding<F>,
        navigationBinder: ContentBinding<E>?,
        categoryBinder: ContentBinding<C>,
        categoryLayoutManager: CategoryLayoutManager,
        itemListener: (GCContent, FragmentNavigator.Extras) -> Unit,
        onNavigationExpanded: (() -> Unit)?,
        onNavigationCollapsed: (() -> Unit)?,
        categoryListener: (LibraryCategory) -> Unit,
    ) {
        this.recyclerView = WeakReference(recyclerView)

        // The adapter is built once. On later calls the binders and listeners passed in are
        // ignored.
        if (adapter == null) {
            adapter = LibraryAdapter(
                context = recyclerView.context,
                featuredBinder = featuredBinder,
                extraBinder = navigationBinder,
                categoryBinder = categoryBinder,
                categoryLayoutManager = categoryLayoutManager,
                itemListener = itemListener,
                trendingShowAllListener = onNavigationExpanded,
                trendingLoadMoreListener = onNavigationCollapsed,
                categoryListener = categoryListener,
            )
        }

        // Each assignment is made only when the view has none, so an already configured
        // RecyclerView keeps what it has.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = adapter
        }

        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(recyclerView.context)
        }

        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = layoutManager
        }
    }

    /**
     * This does nothing until onViewCreated has created the adapter.
     */
    fun updateItems(update: Update) {
        adapter?.updateItems(
            items = update.items,
            states = update.state?.childrenPositions,
        )

        // Scroll state is restored after the adapter receives the new items. With a null state,
        // nothing is restored.
        update.state?.library?.let { layoutManager?.onRestoreInstanceState(it) }
    }

    data class Update(
        val items: List<LibraryAdapter.ViewItem>,
        val state: State?,
    )

    /**
     * library holds the layout manager's saved state. childrenPositions holds the per-row states
     * the adapter keys by Int.
     */
    data class State(
        val library: Parcelable?,
        val childrenPositions: HashMap<Int, Parcelable>?,
    )
}
