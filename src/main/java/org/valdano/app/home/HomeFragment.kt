/*
 * Shows the home tab as a horizontal, page-snapping list of cards built from each HomeState the
 * shared view model emits. onViewCreated sets up the RecyclerView, restores the scroll position
 * that onDestroyView saved into viewModel.listState, and observes state, alerts and loading. Each
 * state becomes a fresh list of pages in a fixed order: event, challenge, campaign or
 * first-campaign card, reward, then article digest. Pull-to-refresh and the retry button both call
 * onRefresh, and the loading stream drives the refresh spinner.
 */
package org.valdano.app.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.home_fragment.*
import org.valdano.app.R
import org.valdano.app.home.list.HomePage
import org.valdano.app.home.list.HomePageAdapter
import org.valdano.app.main.MainNavigator
import org.valdano.app.main.MainTabFragment
import org.valdano.app.views.DataStateLayout
import org.valdano.app.views.decoration.SpacesItemDecoration
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class HomeFragment : MainTabFragment() {

  override val layoutId: Int
    get() = R.layout.home_fragment

  /**
   * Koin's sharedViewModel scopes this to the activity, so listState and loaded data outlive this
   * fragment's view; the navigator is passed in as a creation parameter.
   */
  val viewModel: HomeViewModel by sharedViewModel {
    parametersOf(MainNavigator(Navigation.findNavController(requireActivity(), R.id.appNavHostFragment)))
  }

  private val observer: Observer<HomeState> = Observer { onStateChanged(it) }

  // Home alerts are currently not handled
  private val alertsObserver: Observer<HomeAlerts> = Observer { }

  /**
   * Held in fields, so the same adapter and decoration instances are reused when the view is
   * recreated.
   */
  private val adapter by lazy { HomePageAdapter(emptyList()) }
  private val decoration by lazy {
    SpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.margin_small))
  }
  private val pageSnapHelper = PagerSnapHelper()

  override fun onDestroyView() {
    super.onDestroyView()
    viewModel.listState = getRecyclerViewState(recyclerview)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    handleReturnTransition(recyclerview)

    val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

    recyclerview.apply {
      layoutManager = linearLayoutManager
      adapter = this@HomeFragment.adapter
      // Remove first so the retained decoration is not added twice when the view is recreated
      removeItemDecoration(decoration)
      addItemDecoration(decoration)
      pageSnapHelper.attachToRecyclerView(this)
    }


    with(viewModel) {
      viewModel.listState?.let {
        recyclerview.layoutManager?.onRestoreInstanceState(it)
      }

      state().observe(viewLifecycleOwner, observer)
      alerts.observe(viewLifecycleOwner, alertsObserver)
      isLoading.observe(viewLifecycleOwner, Observer { onLoadingChanged(it) })
    }

    swipeRefreshLayout.setOnRefreshListener { viewModel.onRefresh() }
    btnTryAgain.setOnClickListener { viewModel.onRefresh() }
  }

  fun onStateChanged(state: HomeState) {
    Logger.v("Got new HomeState")
    // With every section empty and no first-campaign card, the screen stays in the loading state
    // rather than showing an empty list.
    if (
        !state.showFirstCampaign
        &&  state.event == null
        && state.rewards.isEmpty()
        && state.contentDigest.isEmpty()
        && state.campaigns.isEmpty()
    ) {
      dataStateLayout.changeState(DataStateLayout.State.LOADING)
    } else {
      dataStateLayout.changeState(DataStateLayout.State.DATA)

      val pages = ArrayList<HomePage>()

      state.event?.let { event ->
        pages.add(HomePage.UpcomingEvent(event, viewModel::eventSelected))
      }

      state.currentChallenge?.let { challenge ->
        pages.add(HomePage.CurrentChallenge(challenge, viewModel::challengeSelected))
      }

      if (!state.showFirstCampaign) {
        // Only the first campaign not completed under completedActionIds is featured. Its progress
        // counts the campaign's action ids that appear in completedActionIds: actions [a, b, c]
        // with completed {b, x} gives 1 of 3.
        state.campaigns
            .firstOrNull { !it.isCompleted(state.completedActionIds) }
            ?.let { campaign ->
              val completedActions = (campaign.actions ?: emptyList()).map { action ->
                action.id
              }.filter {
                state.completedActionIds.contains(it)
              }.size

              pages.add(HomePage.FeaturedCampaign(campaign, completedActions, campaign.actions?.size ?: 0,
                  viewModel::campaignSelected))
            }
      } else {
        // When showFirstCampaign is set, the campaign list is ignored and this card takes the
        // campaign slot.
        pages.add(HomePage.FirstCampaign(state.firstCampaignImageUrl, viewModel::firstCampaignSelected))
      }

      state.rewards.firstOrNull()?.let { reward ->
        pages.add(HomePage.FeaturedReward(reward, viewModel::rewardSelected))
      }

      state.contentDigest.firstOrNull()?.let { article ->
        val readArticles = state.readArticleIds
            .count { articleId -> state.contentDigest.map { it.id }.contains(articleId) }

        pages.add(HomePage.ContentDigest(article, readArticles, state.contentDigest.size,
            viewModel::contentDigestSelected))
      }

      adapter.pages = pages
      // The page list is replaced wholesale, so the whole list is rebound.
      adapter.notifyDataSetChanged()
    }
  }

  fun onLoadingChanged(isLoading: Boolean) {
    swipeRefreshLayout.isRefreshing = isLoading
  }
}
