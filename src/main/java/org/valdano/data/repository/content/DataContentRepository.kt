/*
 * Serves content by passing each call and its arguments straight to the remote data source and
 * returning its DataResult unchanged, with no caching or mapping in between.
 */
package org.valdano.data.repository.content

import org.valdano.data.datasource.api.content.ContentRemoteDataSource
import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.model.reward.RewardEntryType
import org.valdano.data.model.user.LoyaltyTier
import org.valdano.data.utils.DataResult

class DataContentRepository(
    private val remoteDataSource: ContentRemoteDataSource
) : ContentRepository {

    override suspend fun getContentId(slug: String, contentType: String) =
        remoteDataSource.getContentId(slug, contentType)

    override suspend fun issues() = remoteDataSource.getIssues()

    override suspend fun loyaltyTiers() = remoteDataSource.getLoyaltyTiers()

    /**
     * Callers who leave out the filters get false and null from the defaults declared in
     * ContentRepository.
     */
    override suspend fun rewardCategories(
        includeEmpty: Boolean,
        entryType: RewardEntryType?
    ) = remoteDataSource.getRewardCategories(includeEmpty, entryType)
}
