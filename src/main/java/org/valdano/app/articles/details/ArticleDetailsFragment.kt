/*
 * Shows one article in a WebView on a detail screen, with back and share buttons and an optional
 * take-action panel. Koin builds the view model from the navigation arguments. onViewCreated sets
 * up the toolbar and the WebView, then starts two collectors that feed onArticle and onActions.
 * onArticle turns each content state into a DataStateLayout state and loads the URL, and the
 * WebViewClient switches the layout to DATA once the page finishes. Scroll events become a maximum
 * scroll distance, using the density read in onCreate, and go to the view model.
 */
package org.valdano.app.articles.details

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.libraries.fragment.BaseDetailFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.model.Content
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.DataStateLayout
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.action.Action
import org.valdano.data.model.article.Article
import org.valdano.data.utils.logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class ArticleDetailsFragment : BaseDetailFragment() {

    /**
     * Lazy, so the lookup runs on first use. requireActivity throws if the fragment is not
     * attached at that point.
     */
    val navController: NavController by lazy {
        Navigation.findNavController(requireActivity(), R.id.appNavHostFragment)
    }
    private val navigator: MainNavigator by lazy { MainNavigator(navController) }
    /**
     * Looks up the same controller again instead of reusing navController, and pairs it with
     * resultFragmentManager from the base class.
     */
    val actionsNavigator: ActionsNavigator by lazy {
        ActionsNavigator(
            Navigation.findNavController(requireActivity(), R.id.appNavHostFragment),
            resultFragmentManager
        )
    }

    private val args: ArticleDetailsFragmentArgs by navArgs()
    /**
     * The article id and the article go to the view model in this order, and the Koin definition
     * receives its parameters by position.
     */
    private val viewModel: ArticleDetailsViewModel by viewModel {
        parametersOf(
            args.articleId,
            args.article
        )
    }

    /**
     * Stays 1 until onCreate runs. The scroll listener multiplies the WebView content height by it
     * to get screen pixels.
     */
    private var density = 1f

    override val layoutId: Int = R.layout.articles_details_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        density = resources.displayMetrics.density
    }

    /**
     * The WebView client is set before the observers start, so a page loaded on the first emission
     * still reports onPageFinished.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initWebView()
        initObservers()
    }

    private fun initObservers() {
        // Both collectors run on the view lifecycle scope, so they are cancelled when the view is
        // destroyed, before requireView would fail.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.articleLiveData.collect { onArticle(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actions.collect { onActions(it) }
        }
    }

    private fun initToolbar() {
        // Removes the toolbar's own navigation icon. Back navigation is handled only by the
        // floating back button, which navigates up.
        requireView().findViewById<MaterialToolbar>(R.id.detailToolbar).navigationIcon = null
        requireView().findViewById<FloatingActionButton>(R.id.backButton)
            .setOnClickListener { navController.navigateUp() }
        updateAppBar(true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true

        // Http headers
        val userAgent: String by inject(named("gcUserAgent"))
        // Appends a fixed suffix to the injected user agent for every page this WebView loads.
        requireView().findViewById<WebView>(R.id.webView).settings.userAgentString =
            "$userAgent Browser=GCWebView;"
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = WebChromeClient()
        requireView().findViewById<WebView>(R.id.webView).webViewClient =
            object : WebViewClient() {

                override fun onPageFinished(webView: WebView?, finishedUrl: String?) {
                    super.onPageFinished(webView, finishedUrl)

                    // The page can finish loading after the fragment is removed. This check keeps
                    // requireView from throwing in that case.
                    if (isAdded) {
                        requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                            .changeState(DataStateLayout.State.DATA)
                    }
                }
            }
        requireView().findViewById<WebView>(R.id.webView)
            .setOnScrollChangeListener { view, _, scrollY, _, _ ->
                val scrollValue =
                    requireView().findViewById<WebView>(R.id.webView).contentHeight *
                        requireView().findViewById<WebView>(R.id.webView).scaleY *
                        density - view.height
                viewModel.pageScrolled(scrollValue, scrollY)
            }
    }

    internal fun onActions(actions: List<Action>) {
        val container = requireView().findViewById<View>(R.id.takeActionContainer)
        // An empty list hides the whole panel, so the button's earlier click listener can no
        // longer be reached.
        if (actions.isEmpty()) {
            container.gone()
        } else {
            container.visible()
            requireView().findViewById<ProgressButton>(R.id.takeActionButton)
                .setOnClickListener {
                    val title = getString(R.string.article_take_action_title)
                    val takeActionIds = ArrayList(actions.map { it.id })
                    actionsNavigator.showActionsAnywhere(title, null, takeActionIds)
                }
        }
    }

    internal fun onArticle(content: Content<Article>) {
        when (content) {
            is Content.Success -> {
                requireView().findViewById<TextView>(R.id.toolbarTitle).text = content.data.title
                val articleUrl = content.data.url
                // With no URL, nothing loads, so onPageFinished never switches the layout to DATA.
                // The title and share button are still set.
                if (articleUrl == null) {
                    Logger.e("Trying to view article ${content.data.id} with null URL")
                } else {
                    requireView().findViewById<WebView>(R.id.webView).loadUrl(articleUrl)
                }
                // The share listener is set only on Success, and it captures that article.
                requireView().findViewById<FloatingActionButton>(R.id.shareButton)
                    .setOnClickListener { onShareClicked(content.data) }
            }
            is Content.Failure -> requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                .changeState(DataStateLayout.State.FAILURE)
            is Content.Loading -> requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                .changeState(DataStateLayout.State.LOADING)
            is Content.Idle -> requireView().findViewById<DataStateLayout>(R.id.dataStateLayout)
                .changeState(DataStateLayout.State.EMPTY)
        }
    }

    /**
     * Shares the article URL, or a fallback text with a store link when the URL is null.
     */
    fun onShareClicked(article: Article) {
        with(Intent()) {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                article.url ?: (getString(R.string.share_email_text) +
                    "\nhttps://play.google.com/store/apps/details?id=com.example.newsapp")
            )
            type = "text/plain"
            startActivity(Intent.createChooser(this, getString(R.string.share_title)))
        }
        // The event is tracked as soon as the chooser opens, whether or not the user picks a
        // target.
        Analytics.getInstance().track(
            AnalyticsEvent(AnalyticsEvent.Name.ItemShare).apply {
                addProperty(AnalyticsEvent.Property.ShareType, AnalyticsEvent.Value.Newsfeed)
                addProperty(AnalyticsEvent.Property.ContentId, article.id)
            }
        )
    }
}
