/*
 * Base class for the main tab screens. It changes a toolbar found in the grandparent fragment's
 * view, saves RecyclerView scroll state, and coordinates a shared-element return transition. Every
 * toolbar lookup goes through getToolbar, so each toolbar change does nothing when an ancestor
 * fragment, its view or the toolbar is missing. After the view is created, setupMenu runs once the
 * view lifecycle is started and sets the search button, title or logo according to the concrete
 * subclass.
 */
package org.valdano.app.main

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.delay
import org.valdano.app.R
import org.valdano.app.actions.ActionsFragment
import org.valdano.app.articles.ArticlesFragment
import org.valdano.app.base.BaseFragment
import org.valdano.app.home.HomeFragment
import org.valdano.app.libraries.MainLibraryAdapter
import org.valdano.app.rewards.RewardsFragment
import org.valdano.app.shop.ShopFragment
import java.util.concurrent.TimeUnit

abstract class MainTabFragment : BaseFragment() {

    /**
     * Looks two fragment levels up. It returns null if either parent fragment or its view does not
     * exist yet.
     */
    private fun getToolbar(): MaterialToolbar? {
        return parentFragment?.parentFragment?.view?.findViewById(R.id.toolbar)
    }

    /**
     * Shows the text title and hides the logo; showToolbarLogo does the reverse.
     */
    private fun setToolbarTitle(title: String) {
        val titleView = getToolbar()?.findViewById<TextView>(R.id.title)
        titleView?.visibility = View.VISIBLE
        getToolbar()?.findViewById<ImageView>(R.id.logo)?.visibility = View.GONE
        titleView?.text = title
    }

    private fun setToolbarTitle(@StringRes stringRes: Int) {
        getString(stringRes).let { setToolbarTitle(it) }
    }

    /**
     * A subclass outside this if/else chain leaves the toolbar as the previous tab set it. Home
     * and Shop hide search, while Home shows the logo instead of a title.
     */
    private fun setupMenu() {
        if (this is HomeFragment) {
            getSearchButton()?.visibility = View.GONE
            showToolbarLogo()
        } else if (this is ActionsFragment) {
            getSearchButton()?.visibility = View.VISIBLE
            setToolbarTitle(R.string.actions_screen_title)
        } else if (this is RewardsFragment) {
            getSearchButton()?.visibility = View.VISIBLE
            setToolbarTitle(R.string.rewards_screen_title)
        } else if (this is ArticlesFragment) {
            getSearchButton()?.visibility = View.VISIBLE
            setToolbarTitle(R.string.articles_screen_title)
        } else if (this is ShopFragment) {
            getSearchButton()?.visibility = View.GONE
            setToolbarTitle(R.string.shop_screen_title)
        }
    }

    private fun showToolbarLogo() {
        getToolbar()?.findViewById<TextView>(R.id.title)?.visibility = View.GONE
        getToolbar()?.findViewById<ImageView>(R.id.logo)?.visibility = View.VISIBLE
    }

    fun getSearchButton(): FloatingActionButton? {
        return getToolbar()?.findViewById(R.id.search)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine waits until the view lifecycle reaches STARTED and then pauses 100 ms. It
        // is tied to the view lifecycle, so it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            delay(100)
            setupMenu()
        }
    }

    /**
     * Writes into the adapter's nestedScrollStates map when the adapter is a MainLibraryAdapter,
     * and otherwise into a new map. Rows that are off screen keep any entry they already had.
     */
    fun getNestedRecyclerViewsState(recyclerView: RecyclerView): HashMap<Int, Parcelable> {
        val nestedRvStates =
            (recyclerView.adapter as? MainLibraryAdapter)?.nestedScrollStates ?: hashMapOf()
        // Only attached children are visited. A holder of another type, or one whose layout
        // manager returns a null state, is skipped by continue.
        for (child in recyclerView.children) {
            val holder = recyclerView.getChildViewHolder(child)
            val state = when (holder) {
                is MainLibraryAdapter.FeaturedViewHolder -> holder.layoutManager.onSaveInstanceState()
                is MainLibraryAdapter.CategoryViewHolder -> holder.layoutManager.onSaveInstanceState()
                else -> null
            } ?: continue
            // Keyed by adapter position. For example, a visible category row at position 3
            // replaces the entry at key 3.
            nestedRvStates[holder.adapterPosition] = state
        }
        return nestedRvStates
    }

    fun getRecyclerViewState(recyclerView: RecyclerView): Parcelable? {
        return recyclerView.layoutManager?.onSaveInstanceState()
    }

    fun handleReturnTransition(recyclerView: RecyclerView) {
        // The grandparent's enter transition is held back until layout finishes or 500 ms pass,
        // whichever comes first.
        parentFragment?.parentFragment?.postponeEnterTransition(500, TimeUnit.MILLISECONDS)
        sharedElementReturnTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout passes that leave a zero width or height are ignored. The listener
                // removes itself on the first sized pass, so the transition starts only once.
                if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    parentFragment?.parentFragment?.startPostponedEnterTransition()
                }
            }
        })
    }
}
