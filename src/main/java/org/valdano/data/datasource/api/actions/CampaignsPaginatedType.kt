package org.valdano.data.datasource.api.actions

import kd.TypeBase

import org.valdano.data.model.action.Campaign
import org.valdano.data.model.common.Paginated

/**
 * Fixes the expected result of this request to a page of Campaign.
 */
class CampaignsPaginatedType: TypeBase<Paginated<Campaign>>()
