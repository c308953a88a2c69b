/*
 * Shows a paged digest of the content passed in through navigation arguments, with a background
 * pager kept on the same page as the content pager. The fragment hands the arguments to
 * ContentDigestViewModel in onCreate, builds listeners and adapters in onViewCreated, and then
 * mostly reacts to the view model's LiveData. Page changes move both pagers and the counter, new
 * content fills both adapters, and a details request navigates by content type through
 * MainNavigator. Swipes, the next and previous buttons and the bottom sheet are all forwarded to
 * the view model, so screen updates come back through the observers.
 */
package org.valdano.app.contentdigest

import android.os.Bundle
import android.view.View

import androidx.activity.ComponentActivity
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.android.synthetic.main.news_digest_fragment.*
import kotlinx.datetime.LocalDateTime

import org.valdano.app.R
import org.valdano.app.actions.detail.toActionDetailParams
import org.valdano.app.base.BaseFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.utils.extensions.toContentDigestString
import org.valdano.app.views.contentdigestprogress.ContentDigestProgress
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.article.Article
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.event.Event
import org.valdano.data.model.reward.Reward
import org.valdano.data.utils.now
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContentDigestFragment : BaseFragment() {

    private val viewModel by viewModel<ContentDigestViewModel>()
    private val arguments by navArgs<ContentDigestFragmentArgs>()
    /**
     * Lazy, so the nav controller is looked up only on first use in onShowDetails, when the
     * fragment is attached to its activity.
     */
    private val mainNavigator by lazy {
        MainNavigator(Navigation.findNavController(requireActivity(), R.id.appNavHostFragment))
    }

    /**
     * The adapters are fragment fields, so they outlive a destroyed view and are reused when the
     * init methods run again for a new view.
     */
    private var backgroundAdapter: ContentDigestBackgroundAdapter? = null
    private var contentAdapter: ContentDigestContentAdapter? = null
    /**
     * Created once, added to the pager on each view creation and removed in onDestroyView; the
     * isInitialized check there covers a view destroyed before initViewPager ran.
     */
    private lateinit var articlesListener: ViewPager.OnPageChangeListener

    private lateinit var bottomSheet: BottomSheetBehavior<View>
    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    private lateinit var counterText: String

    override val layoutId = R.layout.news_digest_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not on every view recreation, so returning to this
        // screen does not reset the view model's content.
        viewModel.setContent(arguments.content)
        // Format string with two placeholders, the one-based current page and the page count.
        counterText = getString(R.string.digest_counter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle.text = getString(R.string.digest_for, LocalDateTime.now().toContentDigestString(requireContext()))
        // Sized from the arguments before any content arrives, with 0 for null content; onContent
        // sizes it again from the view model's list.
        newsDigestProgress.init(arguments.content?.size ?: 0)

        initToolbar()

        initBackgroundViewPager()
        initViewPager()
        initBottomSheet()
        initNavigationContainers()
        initObservers()
    }

    override fun onDestroyView() {
        if (this::articlesListener.isInitialized) {
            vpArticles.removeOnPageChangeListener(articlesListener)
        }

        super.onDestroyView()
    }

    private fun initToolbar() {
        btnClose.setOnClickListener(::onCloseClick)
    }

    fun onCloseClick(view: View) {
        (activity as? ComponentActivity)?.onBackPressed()
    }

    private fun initBackgroundViewPager() {
        if (backgroundAdapter == null) {
            backgroundAdapter = ContentDigestBackgroundAdapter(requireContext())
        }

        // A pager already holding the adapter is left alone, so its current position is not reset.
        if (vpBackground.adapter == null) {
            vpBackground.adapter = backgroundAdapter
        }

        vpBackground.offscreenPageLimit = VIEW_PAGERS_OFFSCREEN_LIMIT
    }

    private fun initViewPager() {
        if (contentAdapter == null) {
            contentAdapter = ContentDigestContentAdapter(
                requireContext(),
                { viewModel.previousPage() },
                { viewModel.nextPage() }
            )
        }
        // The listener only reports swipes to the view model; moving the pagers is left to onPage.
        if (!this::articlesListener.isInitialized) {
            articlesListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // not used
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // not used
                }

                override fun onPageSelected(position: Int) {
                    viewModel.setPage(position)
                }
            }
        }
        vpArticles.addOnPageChangeListener(articlesListener)

        if (vpArticles.adapter == null) {
            vpArticles.adapter = contentAdapter
        }
        vpArticles.offscreenPageLimit = VIEW_PAGERS_OFFSCREEN_LIMIT
    }

    private fun initBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(bottomSheetContainer as View)
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {
                // Any state other than expanded is ignored.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // The sheet is snapped back to collapsed, so dragging it open acts like
                        // the expand button and requests details instead of staying open.
                        this@ContentDigestFragment.bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                        viewModel.requestContentDetails()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }

        btnExpand.setOnClickListener(::onExpandClick)
        tvMore.text = getString(R.string.digest_read_full)

        // Re-register so the callback is attached only once
        bottomSheet.removeBottomSheetCallback(bottomSheetCallback)

        bottomSheet.addBottomSheetCallback(bottomSheetCallback)
    }

    fun onExpandClick(view: View) {
        viewModel.requestContentDetails()
    }

    private fun initNavigationContainers() {
        btnNext.setOnClickListener(::onNextClick)
        btnPrevious.setOnClickListener(::onPreviousClick)
    }

    fun onNextClick(view: View) {
        viewModel.nextPage()
    }

    fun onPreviousClick(view: View) {
        viewModel.previousPage()
    }

    private fun initObservers() {
        viewModel.progressState.observe(viewLifecycleOwner, ::onProgressState)
        viewModel.page.observe(viewLifecycleOwner, ::onPage)
        viewModel.content.observe(viewLifecycleOwner, ::onContent)
        viewModel.showDetails.observe(viewLifecycleOwner, ::onShowDetails)
        viewModel.readArticleIds.observe(viewLifecycleOwner, ::onReadArticles)
    }

    fun onProgressState(progressState: ContentDigestProgress.State) {
        newsDigestProgress.updateState(progressState)
    }

    fun onPage(page: Int) {
        // page is zero-based, so page 0 with 5 pages shows 1 and 5.
        tvCounter.text = String.format(counterText, page + 1, viewModel.pages)
        // The background pager always follows the content page.
        vpBackground.currentItem = page

        // When the change came from a swipe the content pager is already on this page, so the
        // assignment is skipped.
        if (vpArticles.currentItem != page) {
            vpArticles.currentItem = page
        }
    }

    /**
     * first holds the digest items and second holds one nullable background entry per item for the
     * background adapter.
     */
    fun onContent(content: Pair<List<GCContent>, List<String?>>) {
        newsDigestProgress.init(content.first.size)

        // New content always shows page 1 in the counter, whatever page the pagers are on.
        tvCounter.text = String.format(counterText, 1, viewModel.pages)
        backgroundAdapter?.setItems(content.second)
        contentAdapter?.setItems(content.first)
    }

    /**
     * Each content type opens its own detail screen; campaigns open with the take-action button
     * hidden, and any other GCContent type throws IllegalArgumentException.
     */
    fun onShowDetails(content: GCContent) {
        when (content) {
            is Action -> mainNavigator.actionSelected(
                params = content.toActionDetailParams()
            )
            is Reward -> mainNavigator.rewardSelected(
                id = content.id,
                reward = content
            )
            is Article -> mainNavigator.articleSelected(
                id = content.id,
                article = content
            )
            is Event -> mainNavigator.eventSelected(
                id = content.id,
                heroImageUrl = content.imageUrl
            )
            is Campaign -> mainNavigator.campaignSelected(
                campaignId = content.id,
                campaign = content,
                showTakeActionButton = false
            )
            else -> throw IllegalArgumentException("Unsupported type ${content.contentType}")
        }
    }

    fun onReadArticles(readArticles: List<Int>) {
        // Marks articles already read, by id, in the content adapter.
        contentAdapter?.setCompletedItemIds(readArticles)
    }

    companion object {
        /**
         * Each pager keeps two pages on either side of the current one.
         */
        private const val VIEW_PAGERS_OFFSCREEN_LIMIT = 2
    }
}
