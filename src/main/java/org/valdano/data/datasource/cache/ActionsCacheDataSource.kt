/*
 * Keeps actions and campaigns in memory so they can be looked up by id. Each save first drops
 * cached entries that share an id with an incoming item and then adds the new ones. Saving
 * campaigns also saves the actions nested in them, so getAction finds those actions without a
 * separate saveActions call.
 */
package org.valdano.data.datasource.cache

import org.valdano.data.model.action.Action
import org.valdano.data.model.action.Campaign

class ActionsCacheDataSource {
    private val cachedActions = mutableSetOf<Action>()
    private val cachedCampaigns = mutableSetOf<Campaign>()

    fun getAction(id: Int): Action? {
        return cachedActions.firstOrNull {
            it.id == id
        }
    }

    fun getActions(ids: List<Int>): List<Action> {
        if (ids.isEmpty()) {
            return emptyList()
        }

        return cachedActions.filter {
            ids.contains(it.id)
        }.distinctBy {
            it.id
        }
    }

    fun getCampaign(id: Int): Campaign? {
        return cachedCampaigns.firstOrNull {
            it.id == id
        }
    }

    fun getCampaigns(ids: List<Int>): List<Campaign> {
        if (ids.isEmpty()) {
            return emptyList()
        }

        return cachedCampaigns.filter {
            ids.contains(it.id)
        }.distinctBy {
            it.id
        }
    }

    fun saveActions(actions: List<Action>) {
        cachedActions.removeAll {
            actions.map { action -> action.id }.contains(it.id)
        }
        cachedActions.addAll(actions)
    }

    fun saveCampaigns(campaigns: List<Campaign>) {
        cachedCampaigns.removeAll {
            campaigns.map { campaign -> campaign.id }.contains(it.id)
        }
        cachedCampaigns.addAll(campaigns)

        // Add any actions in the campaigns to the cache too
        saveActions(
            campaigns.mapNotNull { campaign ->
                campaign.actions
            }.flatten()
        )
    }
}
