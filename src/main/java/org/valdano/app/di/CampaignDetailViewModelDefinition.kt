/*
 * Builds CampaignDetailViewModel from user and actions repositories plus navigation and campaign
 * data given by the caller.
 */
package org.valdano.app.di

import org.valdano.app.campaign.CampaignDetailViewModel
import org.valdano.app.main.MainNavigator
import org.valdano.data.model.action.Campaign

/**
 * The caller must pass the navigator, id and campaign in that order. These fill constructor
 * positions three to five after the two named repositories, and both the id and the campaign may
 * be null.
 */
internal val campaignDetailViewModelDefinition: ViewModelDefinition<CampaignDetailViewModel> = viewModel { (navigator: MainNavigator, campaignId: Int?, campaign: Campaign?) ->
    CampaignDetailViewModel(
        userRepository = get(),
        actionsRepository = get(),
        navigator, campaignId, campaign
    )
}
