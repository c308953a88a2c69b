/*
 * Runs an article search screen: a text field sends trimmed queries to ArticlesSearchViewModel, a
 * RecyclerView shows the results, and a bottom sheet holds one filter checkbox per issue. Data
 * moves one way. User actions go to the view model: text edits, checkbox toggles, the apply, reset
 * and try again taps, and the scroll position. Its articlesResult and setupFiltersSheet LiveData
 * feed back through onArticlesResults and onSetupFiltersSheet. onViewCreated must set up the sheet
 * and the list before it registers the observers, because their callbacks use the lateinit adapter
 * and the filter views.
 */
package org.valdano.app.articles.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.valdano.app.R
import org.valdano.app.articles.search.ArticlesSearchAdapter.ViewItem
import org.valdano.app.base.BaseNavigation
import org.valdano.app.libraries.fragment.BaseSearchFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.model.DomainResult
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.app.views.DataStateLayout
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.content.Issue
import org.koin.androidx.viewmodel.ext.android.viewModel

class ArticlesSearchFragment : BaseSearchFragment() {

    /**
     * Koin's viewModel delegate supplies this, and it is resolved on first access in onCreate.
     */
    val viewModel: ArticlesSearchViewModel by viewModel()
    
    private lateinit var adapter: ArticlesSearchAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var navigator: BaseNavigation
        
    /**
     * Assigned in initFilters and also read by the filter button click set up in initToolbar.
     */
    lateinit var filtersBottomSheet: BottomSheetBehavior<View>
    
    /**
     * Replaced each time onSetupFiltersSheet rebuilds the checkboxes. The reset handler reattaches
     * this same listener after unchecking, so the boxes keep reporting to the view model.
     */
    lateinit var filterCheckboxListener: CompoundButton.OnCheckedChangeListener

    /**
     * Built when the fragment is constructed, but it only reads layoutManager during a scroll,
     * which can happen only after initRecyclerView assigns it.
     */
    private val scrollListener = createScrollListener()

    /**
     * Lazy because requireActivity cannot be called at construction time; the first access happens
     * in onCreate.
     */
    private val navController: NavController by lazy {
        Navigation.findNavController(requireActivity(), R.id.appNavHostFragment)
    }
    private val mainNavigator: MainNavigator by lazy {
        MainNavigator(navController)    
    }
        
    /**
     * Scrolls to the top before emptying the adapter, so the next set of results appears from its
     * first item.
     */
    private fun clearRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
        adapter.clear()
    }

    /**
     * Reports the last visible adapter position on every scroll event. For example, if rows 0 to 7
     * are on screen, it reports 7.
     */
    private fun createScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            viewModel.currentVisibleItem(layoutManager.findLastVisibleItemPosition())
        }
    }
    
    override val layoutId: Int get() {
        return R.layout.articles_search_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = BaseNavigation(navController)
        // Runs once per fragment instance, not each time the view is recreated.
        viewModel.init()
    }
        
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    
        // Initialization order matters: the observers come last so their first callback finds the
        // adapter and the filter views ready.
        initToolbar()
        initFilters()
        initRecyclerView()
        initObservers()
        
        requireView().findViewById<MaterialButton>(R.id.btnTryAgain)
            .setOnClickListener { viewModel.tryAgain() }
    }

    private fun initFilters() {
        filtersBottomSheet = 
            BottomSheetBehavior.from<View>(requireView().findViewById(R.id.filtersContainer))
        
        // The sheet starts hidden and is only expanded by the filter button.
        filtersBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
            
        requireView().findViewById<FloatingActionButton>(R.id.dismissFilters)
            .setOnClickListener {
                filtersBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
            }
        
        requireView().findViewById<ProgressButton>(R.id.applyFilters)
            .setOnClickListener {
                filtersBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
                viewModel.applyFilters()
            }

        requireView().findViewById<MaterialButton>(R.id.btnResetFilters)
            .setOnClickListener {
                viewModel.resetFilters()

                // Uncheck all checkbox elements
                val filtersCheckboxContainer: ViewGroup = 
                    requireView().findViewById(R.id.filterActionTypeSectionContainer)
                
                // Walks only this container's direct children and leaves any non-CheckBox views
                // untouched.
                for (i in 0 until filtersCheckboxContainer.childCount) {
                    val filterElement = filtersCheckboxContainer.getChildAt(i)

                    if (filterElement is CheckBox) {
                        // The listener is detached while unchecking so that no
                        // changeFilterSelection call fires per box; the view model was already
                        // told through resetFilters.
                        filterElement.setOnCheckedChangeListener(null)
                        filterElement.setChecked(false)
                        filterElement.setOnCheckedChangeListener(filterCheckboxListener)
                    }
                }
            }
    }
    
    private fun initObservers() {        
        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view never gets duplicate callbacks.
        viewModel.articlesResult.observe(viewLifecycleOwner) {
            onArticlesResults(it)
        }
        viewModel.setupFiltersSheet.observe(viewLifecycleOwner) {
            onSetupFiltersSheet(it)
        }
    }

    private fun initRecyclerView() {
        // A tapped row passes its pointer's id and the pointer itself to the main navigator.
        adapter = ArticlesSearchAdapter(requireContext()) { articlePointer ->
            mainNavigator.articleSelected(articlePointer.id, articlePointer)
        }
        
        layoutManager = LinearLayoutManager(requireContext())
        
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = this@ArticlesSearchFragment.adapter
            layoutManager = this@ArticlesSearchFragment.layoutManager
            
            // Removing before adding keeps the shared listener from being registered twice if this
            // runs again.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
        }
    }

    private fun initToolbar() {
        requireView().findViewById<TextView>(R.id.searchText)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Sends the trimmed text on every edit. For example, "  kotlin " is sent as
                    // "kotlin".
                    viewModel.requestQuery(s?.toString()?.trim().toString())
                }
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {}
                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {}
            })
    
        requireView().findViewById<MaterialButton>(R.id.cancelSearchButton)
            .setOnClickListener {
                // Clearing the text fires afterTextChanged, so the view model also receives an
                // empty query.
                requireView().findViewById<EditText>(R.id.searchText).setText(null)
                showSearchView(false)
            }
      
        requireView().findViewById<FloatingActionButton>(R.id.filterButton)
            .setOnClickListener {
                // Hides the keyboard first so it does not cover the expanded sheet.
                val keyboard = requireContext()
                val search = requireView().findViewById<View>(R.id.searchText)
                
                keyboard.hideKeyboard(search)
                filtersBottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    private fun unlockFilterButton() {
        requireView().findViewById<FloatingActionButton>(R.id.filterButton).setEnabled(true)
    }

    private fun lockFilterButton() {
        requireView().findViewById<FloatingActionButton>(R.id.filterButton).setEnabled(false)
    }
    
    /**
     * Maps each result state to a screen state. Only Success unlocks the filter button, even when
     * the list is empty. Every other case clears the list and locks the button, and Idle reuses
     * the EMPTY screen.
     */
    fun onArticlesResults(result: DomainResult<List<ViewItem>>) {
        when(result) {
            is DomainResult.Success -> {
                if (result.data.isEmpty()) {
                    requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                        .changeState(DataStateLayout.State.EMPTY)
                    
                    // An empty Success also clears any earlier rows, so stale results never stay
                    // under the EMPTY state.
                    clearRecyclerView()
                } else {
                    requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                        .changeState(DataStateLayout.State.DATA)
                        
                    adapter.updateItems(result.data)
                }
                
                unlockFilterButton()
            }
            is DomainResult.Failure -> {
                requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                    .changeState(DataStateLayout.State.FAILURE)
                
                clearRecyclerView()
                lockFilterButton()
            }
            DomainResult.Loading -> {
                requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                    .changeState(DataStateLayout.State.LOADING)
                
                clearRecyclerView()
                lockFilterButton()
            }
            DomainResult.Idle -> {
                requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                    .changeState(DataStateLayout.State.EMPTY)
                    
                clearRecyclerView()
                lockFilterButton()
            }
        }
    }

    /**
     * Rebuilds the filter checkboxes from the given issues. An empty list leaves the container
     * with no checkboxes.
     */
    fun onSetupFiltersSheet(issueList: List<Issue>) {
        // Dynamically create filter boxes now but remove old ones first.
        
        val filtersCheckboxContainer: ViewGroup = 
            requireView().findViewById(R.id.filterActionTypeSectionContainer)
        val viewsCount = filtersCheckboxContainer.childCount
        
        // Iterates backwards because each removal shifts the indexes of later children. Only
        // CheckBox children are removed, so other views in the container remain.
        for (i in viewsCount - 1 downTo 0) {
            val filterElement = filtersCheckboxContainer.getChildAt(i)

            if (filterElement is CheckBox) {
                requireView().findViewById<LinearLayout>(R.id.filterActionTypeSectionContainer)
                    .removeView(filterElement)
            }
        }
        
        // The button's tag holds the issue id set below, which tells the view model which filter
        // changed.
        filterCheckboxListener = CompoundButton.OnCheckedChangeListener { button, checked ->
            viewModel.changeFilterSelection(button.tag as Int, checked)
        }
       
        for (issue in issueList) {
            // The ContextThemeWrapper applies the FilterCheckbox style to each checkbox created in
            // code.
            val checkBox = CheckBox(ContextThemeWrapper(requireContext(), R.style.FilterCheckbox))
            
            // The listener casts this tag back with as Int.
            checkBox.tag = issue.id
            checkBox.text = issue.title
            checkBox.setOnCheckedChangeListener(filterCheckboxListener)
            
            requireView().findViewById<LinearLayout>(R.id.filterActionTypeSectionContainer)
                .addView(checkBox)
                
            // layoutParams only exists once addView has run, and it is a LinearLayout.LayoutParams
            // because the parent is a LinearLayout.
            val layoutParams = checkBox.layoutParams as LinearLayout.LayoutParams
            
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.list_item_height)
            layoutParams.marginStart =
                resources.getDimensionPixelSize(R.dimen.margin_medium)
            // The params are assigned back so that the size and margin changes take effect.
            checkBox.setLayoutParams(layoutParams)
        }
    }
}
