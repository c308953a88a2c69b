/*
 * Shows the articles tab as a list of article sections drawn by a LibraryManager, inside a layout
 * that switches between loading, data, empty and failure views. The shared view model sends
 * content updates and category picks through LiveData observers, and the fragment turns them into
 * layout states or navigation. The manager's state is handed back to the view model when the view
 * is destroyed.
 */
package org.valdano.app.articles

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigatorExtras
import kotlinx.android.synthetic.main.articles_fragment.*
import kotlinx.coroutines.delay
import org.valdano.app.R
import org.valdano.app.articles.category.ArticlesCategoryType
import org.valdano.app.base.BaseNavigation
import org.valdano.app.main.MainFragmentDirections
import org.valdano.app.main.MainNavigator
import org.valdano.app.main.MainTabFragment
import org.valdano.app.model.Content
import org.valdano.app.views.DataStateLayout.State
import org.valdano.app.views.contentlibrary.LibraryManager
import org.valdano.app.views.contentlibrary.bindings.content.CategoryArticleBinder
import org.valdano.app.views.contentlibrary.bindings.content.FeaturedArticleBinder
import org.valdano.app.views.contentlibrary.category.CategoryLayoutManager
import org.valdano.data.model.article.Article
import org.valdano.data.model.content.Issue
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ArticlesFragment : MainTabFragment() {

    /**
     * Koin's sharedViewModel scopes this to the activity, so the saved library state outlives this
     * fragment's view.
     */
    val viewModel: ArticlesViewModel by sharedViewModel()
    private val mainNavigator: MainNavigator by lazy { MainNavigator(navController) }
    /**
     * Resolved lazily on first use, which needs the fragment to be attached to its activity.
     */
    private val navController: NavController by lazy { Navigation.findNavController(requireActivity(), R.id.appNavHostFragment) }
    lateinit var navigator: BaseNavigation
    override val layoutId: Int = R.layout.articles_fragment
    private val contentLibraryManager = LibraryManager<Article, Article, Article>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The search, category and trending navigation all go through this, so none of them may
        // run before onCreate.
        navigator = BaseNavigation(navController)
    }

    override fun onDestroyView() {
        // The manager's state is stored in the view model before the super call, while the view
        // still exists.
        viewModel.setContentLibraryState(contentLibraryManager.onDestroyView())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleReturnTransition(contentRecyclerView)

        initRecyclerView()
        initSearch()
        initObservers()

        btnTryAgain.setOnClickListener { viewModel.tryAgain() }
        // The spinner is cleared at once; loading feedback comes from dataStateLayout through
        // onContent instead.
        swipeRefreshLayout.setOnRefreshListener { viewModel.tryAgain(); swipeRefreshLayout.isRefreshing = false }
    }

    private fun initObservers() {
        viewModel.content.observe(viewLifecycleOwner, ::onContent)
        viewModel.showCategory.observe(viewLifecycleOwner, ::onShowCategory)
    }

    private fun initRecyclerView() {

        handleReturnTransition(contentRecyclerView)

        // With no navigation binder, only the featured and category sections have binders here.
        // Expanding navigation opens the full trending list, and collapsing it asks the view model
        // for more trending articles.
        contentLibraryManager.onViewCreated(
            recyclerView = contentRecyclerView,
            featuredBinder = FeaturedArticleBinder,
            navigationBinder = null,
            categoryBinder = CategoryArticleBinder,
            categoryLayoutManager = CategoryLayoutManager.Article,
            itemListener = { content, _ -> onArticleSelected(content as Article) },
            onNavigationExpanded = ::showAllTrending,
            onNavigationCollapsed = viewModel::loadMoreTrending,
            categoryListener = viewModel::categorySelected
        )

    }

    private fun initSearch() {
        // Runs once the view's lifecycle is started, then waits 100 ms before looking up the
        // search button. If getSearchButton returns null, no listener is set.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            delay(100)
            getSearchButton()?.setOnClickListener(::onSearchButtonClicked)
        }
    }

    // Actions

    fun onSearchButtonClicked(view: View) {
        // The tapped view is passed as a shared element under the transition name
        // "searchTransition".
        navigator.navigate(
            MainFragmentDirections.actionMainFragmentToArticlesSearchFragment(),
            FragmentNavigatorExtras(view to "searchTransition")
        )
    }

    private fun onArticleSelected(c: Article) {
        mainNavigator.articleSelected(c.id, c)
    }

    // Observers

    fun onShowCategory(issues: List<Issue>) {
        val titles = issues.map { it.displayTitle }
        // Null titles are dropped from the log only. For example, titles "A", null, "B" log as "A,
        // B".
        Logger.i("ArticlesFragment: Issue Category selected for issues ${titles.filterNotNull().joinToString()}")

        navigator.navigate(MainFragmentDirections.actionMainFragmentToArticlesCategoryFragment(
            ArticlesCategoryType.CATEGORY,
            issues.toTypedArray()
        ))
    }

    fun onContent(content: Content<LibraryManager.Update>) {
        when (content) {
            is Content.Success<LibraryManager.Update> -> {
                val update = content.data
                // An empty success leaves the manager untouched, so earlier items stay in the
                // adapter behind the empty state.
                if (update.items.isEmpty()) {
                    dataStateLayout.changeState(State.EMPTY)
                } else {
                    dataStateLayout.changeState(State.DATA)
                    contentLibraryManager.updateItems(update)
                }
            }

            is Content.Failure -> dataStateLayout.changeState(State.FAILURE)

            is Content.Loading -> dataStateLayout.changeState(State.LOADING)

            is Content.Idle -> dataStateLayout.changeState(State.EMPTY)
        }
    }

    private fun showAllTrending() {
        // The trending screen gets a null issue list, unlike the category screen, which receives
        // the selected issues.
        navigator.navigate(
            MainFragmentDirections.actionMainFragmentToArticlesCategoryFragment(
                ArticlesCategoryType.TRENDING,
                null
            )
        )
    }

}
