/*
 * Shows a two-column grid of article items, either the trending list or a single category, driven
 * by a view model shared with the host activity. onCreate passes the navigation arguments' type
 * and issues to the view model. onViewCreated then sets up the toolbar, the grid and an observer
 * whose Content states switch the data-state layout between loading, empty, failure and data.
 * Scroll events report the last visible position back to the view model, and the try-again button
 * calls its tryAgain.
 */
package org.valdano.app.articles.category

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import org.valdano.app.R
import org.valdano.app.base.BaseNavigation
import org.valdano.app.libraries.fragment.BasePagingFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.model.Content
import org.valdano.app.views.DataStateLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ArticlesCategoryFragment : BasePagingFragment() {
    companion object {
        private const val COLUMNS = 2
    }

    /**
     * Koin's sharedViewModel scopes this to the activity, so each new instance of this fragment
     * overwrites the arguments set by an earlier one.
     */
    val viewModel: ArticlesCategoryViewModel by sharedViewModel()
    private val args: ArticlesCategoryFragmentArgs by navArgs()

    private lateinit var navigator: BaseNavigation
    private lateinit var adapter: ArticlesCategoryAdapter
    private lateinit var layoutManager: GridLayoutManager

    private val navController by lazy { Navigation.findNavController(requireActivity(), R.id.appNavHostFragment) }
    private val mainNavigator by lazy { MainNavigator(navController) }

    private fun createLayoutManager(): GridLayoutManager {
        val manager = GridLayoutManager(requireContext(), COLUMNS)
        // Span sizes come from the adapter per position: with COLUMNS = 2, an item of width 2
        // fills a row and an item of width 1 takes half of it.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The adapter is read only when a span is requested, so it must be assigned before
                // the first layout pass, as initRecyclerView does.
                return adapter.getItemWidth(position)
            }
        }
        return manager
    }

    private fun createScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Runs on every scroll callback in either direction and reports only the last visible
            // adapter position.
            viewModel.currentVisibleItem(layoutManager.findLastVisibleItemPosition())
        }
    }

    /**
     * A single listener instance is kept so the exact same object can be removed again in
     * initRecyclerView and onDestroyView.
     */
    private val scrollListener = createScrollListener()

    private fun initObservers() {
        // Tied to viewLifecycleOwner, so results stop arriving once the view is destroyed.
        viewModel.articlesDataResult.observe(viewLifecycleOwner, { this@ArticlesCategoryFragment.onArticlesResults(it) })
    }

    private fun initRecyclerView() {
        // Clicking an item navigates with that item's id and the item itself.
        adapter = ArticlesCategoryAdapter(requireContext()) {
            mainNavigator.articleSelected(it.id, it)
        }
        layoutManager = createLayoutManager()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = this@ArticlesCategoryFragment.adapter
            layoutManager = this@ArticlesCategoryFragment.layoutManager
            // Removing before adding means the listener is never registered twice on the same
            // RecyclerView.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
        }
    }

    private fun initToolbar() {
        val toolbar = requireView().findViewById<MaterialToolbar>(R.id.toolbar)
        setupToolbarWithNavController(toolbar, navigator.controller)
        // For CATEGORY, the title is the first issue's displayTitle, or empty when issues are null
        // or empty.
        toolbar.title = when (args.type) {
            ArticlesCategoryType.TRENDING -> getString(R.string.popular_filter)
            ArticlesCategoryType.CATEGORY -> args.issues?.firstOrNull()?.displayTitle.orEmpty()
        }
    }

    /**
     * Every state except non-empty data clears the adapter, so no earlier items remain beneath the
     * empty, failure or loading view. Idle is shown as empty.
     */
    fun onArticlesResults(content: Content<List<ArticlesCategoryAdapter.ViewItem>>) {
        when (content) {
            is Content.Success -> // Show Data
                if (content.data.isEmpty()) {
                    requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                        .changeState(DataStateLayout.State.EMPTY)
                    adapter.clear()
                } else {
                    requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                        .changeState(DataStateLayout.State.DATA)
                    adapter.updateItems(content.data)
                }
            is Content.Failure -> { // Show Failure
                requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                    .changeState(DataStateLayout.State.FAILURE)
                adapter.clear()
            }
            Content.Loading -> { // Show Loading
                requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                    .changeState(DataStateLayout.State.LOADING)
                adapter.clear()
            }
            Content.Idle -> { // Show Empty
                requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                    .changeState(DataStateLayout.State.EMPTY)
                adapter.clear()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here because initToolbar reads navigator.controller, and onCreate always runs
        // before onViewCreated.
        navigator = BaseNavigation(navController)
        // A null issues argument stays null rather than becoming an empty list.
        viewModel.setArguments(args.type, args.issues?.toList())
    }

    override fun onDestroyView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Detaching the adapter lets the RecyclerView release it along with the destroyed
            // view.
            adapter = null
            removeOnScrollListener(scrollListener)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initRecyclerView()
        initObservers()

        requireView().findViewById<MaterialButton>(R.id.btnTryAgain).setOnClickListener { viewModel.tryAgain() }
    }

    override val layoutId: Int
        get() = R.layout.articles_category_fragment
}
