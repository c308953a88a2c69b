/*
 * Base for search screens that open with the search bar shown. onViewCreated hides the toolbar
 * icon, shows the search view and wires the search, cancel and back buttons. showSearchView
 * switches between the search field and the back and search buttons, moving focus to match.
 */
package org.valdano.app.libraries.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import androidx.transition.TransitionInflater
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.valdano.app.R

abstract class BaseSearchFragment : BasePagingFragment() {

    /**
     * Lazy, so the lookup first happens on a back press, after the view is attached.
     */
    private val navController by lazy {
        Navigation.findNavController(requireActivity(),
            R.id.appNavHostFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Postponed and started again within this method, after the toolbar and search view are
        // set up.
        postponeEnterTransition()

        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)

        requireView().findViewById<MaterialToolbar>(R.id.toolbar)
            .setNavigationIcon(null)
        showSearchView(true)

        startPostponedEnterTransition()

        requireView().findViewById<FloatingActionButton>(R.id.searchButton)
            .setOnClickListener { showSearchView(true) }

        requireView().findViewById<MaterialButton>(R.id.cancelSearchButton)
            .setOnClickListener { showSearchView(false) }

        requireView().findViewById<FloatingActionButton>(R.id.backButton)
            .setOnClickListener { navController.navigateUp() }
    }

    /**
     * Showing hides the back and search buttons and shows and focuses the field. Hiding does the
     * reverse and clears focus. This needs a created view.
     */
    fun showSearchView(show: Boolean) {
        requireView().findViewById<FloatingActionButton>(R.id.backButton).visibility = if (show) View.GONE else View.VISIBLE
        requireView().findViewById<FloatingActionButton>(R.id.searchButton).visibility = if (show) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.searchView).visibility = if (show) View.VISIBLE else View.GONE

        if (show) {
            requireView().findViewById<EditText>(R.id.searchText).requestFocus()
        } else {
            requireView().findViewById<EditText>(R.id.searchText).clearFocus()
        }
    }

}
