/*
 * Immutable snapshot of the campaign detail screen, replaced through copy on each update.
 */
package org.valdano.app.campaign

import org.valdano.data.model.action.Campaign

data class CampaignDetailState(
    val campaign: Campaign? = null,
    val isCompleted: Boolean = false,
    val isLoading: Boolean = false,
    val completedActionIds: List<Int> = emptyList()
)
