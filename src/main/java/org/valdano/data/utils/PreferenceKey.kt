/*
 * Compile-time string constants used as lookup keys; changing a value breaks lookups of anything
 * keyed under the old string.
 */
package org.valdano.data.utils

object PreferenceKey {
    const val USER_TOKEN_KEY = "apiTokenKey"
    const val USER_REFERRAL_LINK = "userReferralLink"
    const val USER_LOCATION_LATITUDE_KEY = "userLocationLatitudeKey"
    const val USER_LOCATION_LONGITUDE_KEY = "userLocationLongitudeKey"
    const val FIRST_CAMPAIGN_COMPLETED_KEY = "firstCampaignKey"
    const val ARTICLES_READ_KEY ="articlesReadKey"
}
