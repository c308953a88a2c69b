/*
 * Renders one campaign's detail screen from the view model's state stream and reacts to its
 * alerts. Each state emission fills the header, rewires the tabs that swap child fragments, sets
 * the take-action button's visibility and progress label, and applies the campaign's color. Both
 * alert types show an error and leave the screen. Sharing opens a plain-text chooser and records
 * an analytics event.
 */
package org.valdano.app.campaign

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.Navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.campaign_detail_fragment.*
import org.valdano.app.R
import org.valdano.app.campaign.tabs.CampaignDetailAboutFragment
import org.valdano.app.campaign.tabs.CampaignDetailImpactFragment
import org.valdano.app.libraries.fragment.BaseDetailFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.extensions.isNotNullOrEmpty
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.action.Campaign
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CampaignDetailFragment : BaseDetailFragment() {
    override val layoutId = R.layout.campaign_detail_fragment

    private val navigator: MainNavigator by lazy { MainNavigator(findNavController(requireActivity(), R.id.appNavHostFragment)) }
    private val args: CampaignDetailFragmentArgs by navArgs()
    /**
     * A navigation argument of -1 means no id was given, so it becomes null before reaching the
     * view model.
     */
    private val campaignId: Int? by lazy { args.campaignId.takeIf { it != -1 } }
    private val showTakeActionButton: Boolean by lazy { args.showTakeActionButton }
    /**
     * The view model receives the navigator, the nullable id and the campaign argument; the lazy
     * navigator is resolved only when the view model is first created.
     */
    val viewModel: CampaignDetailViewModel by viewModel { parametersOf(navigator, campaignId, args.campaign) }
    /**
     * Becomes true on the first tab selection so that later state emissions don't reload the first
     * tab over the user's choice.
     */
    private var initialTabSelected = false

    override fun lightStatusBar(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view lifecycle owner detaches both observers when the view is
        // destroyed.
        viewModel.state().observe(viewLifecycleOwner, observer)
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
    }

    val observer = Observer<CampaignDetailState> { state ->
        Logger.v("Got CampaignDetail State $state")

        // With no context (fragment detached) the whole render is skipped.
        context?.let { context ->
            loadingView.visibility = if (state.isLoading) View.VISIBLE else View.GONE

            state.campaign?.let { campaign ->
                loadHeroImage(campaign.imageUrl, heroImage)

                title.text = campaign.title
                description.text = campaign.description

                // Every emission adds a new listener that captures the latest campaign, so the old
                // ones are cleared first; otherwise each old listener would also replace the child
                // fragment on a tab change.
                tabLayout.clearOnTabSelectedListeners()
                val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        initialTabSelected = true
                        val transaction = childFragmentManager.beginTransaction()
                        // Position 0 shows the about tab; any other position, or a null tab, shows
                        // the impact tab.
                        transaction.replace(fragmentContainer.id, when (tab?.position) {
                            0 -> CampaignDetailAboutFragment.newInstance(campaign)
                            else -> CampaignDetailImpactFragment.newInstance(campaign)
                        })
                        transaction.commit()
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                }
                tabLayout.addOnTabSelectedListener(onTabSelectedListener)

                // Load the first tab's content once, without waiting for a user selection
                if (!initialTabSelected) {
                    // Calls the listener directly rather than selecting a tab; if getTabAt(0)
                    // returns null, the else branch loads the impact fragment.
                    onTabSelectedListener.onTabSelected(tabLayout.getTabAt(0))
                }

                // The tab row is hidden when there are no updates, but the first tab's content is
                // still loaded.
                tabLayout.visible(campaign.campaignUpdates.isNotNullOrEmpty())

                toolbarTitle.text = campaign.title
                toolbarTitle.setTextColor(ContextCompat.getColor(context, R.color.white_active))

                shareButton.visibility = View.VISIBLE
                shareButton.setOnClickListener { shareCampaign(campaign) }

                // Take Action button
                takeActionButton.visibility =  when {
                    // Requires both the argument flag and at least one action; null actions count
                    // as none.
                    showTakeActionButton && campaign.actions?.isNotEmpty() == true -> View.VISIBLE
                    else -> View.GONE
                }
                val completedCount = campaign.completedActionsCount(state.completedActionIds)
                // With 2 of 5 actions completed, the progress string receives 2 and 5; null
                // actions give a total of 0.
                takeActionButton.text = if (completedCount == 0) {
                    getString(R.string.onboarding_completed_button_takeaction)
                } else {
                    getString(R.string.action_detail_completed_next_action_progress, completedCount, campaign.actions?.size ?: 0)
                }
                takeActionButton.setOnClickListener { viewModel.takeCampaignAction(null) }

                styleUI(campaign)
            } ?: run {
                tabLayout.visibility = View.GONE
                takeActionButton.visibility = View.GONE
                shareButton.visibility = View.GONE
            }
        }
    }

    /**
     * Alert types other than these two are ignored; if appAlertService is null the alert is
     * skipped but navigation up still happens.
     */
    val alertsObserver = Observer<CampaignDetailsAlerts> { alert ->
        if (alert is CampaignDetailsAlerts.CampaignNotFound) {
            this.appAlertService?.showAlert(
                    AlertType.Error,
                    message = getString(R.string.campaign_error_not_found)
            )
            this.navigator.navigateUp()
        } else if (alert is CampaignDetailsAlerts.CampaignsNotAvailable) {
            this.appAlertService?.showAlert(
                    AlertType.Error,
                    message = getString(R.string.campaign_error_no_campaigns_available)
            )
            this.navigator.navigateUp()
        }
    }

    fun shareCampaign(campaign: Campaign) {
        // The shared text is fixed and does not depend on the campaign; only the campaign's id
        // goes to analytics.
        val shareBody = "${getString(R.string.share_email_text)}\nhttps://play.google.com/store/apps/details?id=lr.valdano.com"
        val sharingIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareBody)
            type = "text/plain"
        }
        // The event below is tracked as soon as the chooser starts, whether or not the user
        // completes the share.
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_title)))

        Analytics.getInstance().track(
                AnalyticsEvent(AnalyticsEvent.Name.ItemShare).apply {
                    addProperty(AnalyticsEvent.Property.ShareType, AnalyticsEvent.Value.Campaign)
                    addProperty(AnalyticsEvent.Property.ContentId, campaign.id)
                }
        )
    }

    private fun styleUI(campaign: Campaign) {
        // Falls back to the primary color when colorHex is absent or can't be parsed, and uses the
        // same color for both scrims and the button tint.
        val colorInt = campaign.colorHex.toColorIntOrNull() ?: requireContext().getColor(R.color.primary_active)
        collapsingToolbar.setContentScrimColor(colorInt)
        collapsingToolbar.setStatusBarScrimColor(colorInt)
        takeActionButton.backgroundTintList = ColorStateList.valueOf(colorInt)
    }
}
