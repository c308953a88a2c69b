/*
 * One-shot alerts raised when loading campaign details fails or finds nothing.
 */
package org.valdano.app.campaign

sealed class CampaignDetailsAlerts {
    object CampaignNotFound : CampaignDetailsAlerts()
    object CampaignsNotAvailable : CampaignDetailsAlerts()
}
