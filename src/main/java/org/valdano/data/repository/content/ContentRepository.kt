/*
 * Declares suspending content lookups: a content id by slug and type, plus lists of issues,
 * loyalty tiers and reward categories, each wrapped in DataResult.
 */
package org.valdano.data.repository.content

import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.model.reward.RewardEntryType
import org.valdano.data.model.user.LoyaltyTier
import org.valdano.data.utils.DataResult

interface ContentRepository {

    suspend fun getContentId(slug: String, contentType: String): DataResult<Int?>

    suspend fun issues(): DataResult<List<Issue>>

    suspend fun loyaltyTiers(): DataResult<List<LoyaltyTier>>

    /**
     * Callers may omit both filters, and implementations take these defaults because overrides
     * cannot declare their own.
     */
    suspend fun rewardCategories(
        includeEmpty: Boolean = false,
        entryType: RewardEntryType? = null
    ): DataResult<List<RewardCategory>>
}
