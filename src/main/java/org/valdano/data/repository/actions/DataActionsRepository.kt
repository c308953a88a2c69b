/*
 * Serves action, campaign and issue data by combining a remote source with a cache. Reads of
 * actions and campaigns try the cache first and fall back to the remote source, and most
 * successful remote reads of actions are written back into the cache. Issues come from the content
 * repository and are then filled with their actions, using one parallel remote request per issue.
 * Calls, contacts, completion and search go straight to the remote source, and file upload chains
 * two remote calls, feeding the first one's data into the second.
 */
package org.valdano.data.repository.actions

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.valdano.data.datasource.api.actions.ActionsRemoteDataSource
import org.valdano.data.datasource.cache.ActionsCacheDataSource
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionContactsResponse
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.action.request.AWSS3FileRequest
import org.valdano.data.model.action.request.CompleteActionRequest
import org.valdano.data.model.action.request.GetActionsRequest
import org.valdano.data.model.action.response.CompleteActionResponse
import org.valdano.data.model.common.Paginated
import org.valdano.data.model.content.Issue
import org.valdano.data.repository.content.ContentRepository
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.onSuccess

class DataActionsRepository(
    private val contentRepository: ContentRepository,
    val remoteDataSource: ActionsRemoteDataSource,
    val cacheDataSource: ActionsCacheDataSource
) : ActionsRepository {
    override suspend fun completeAction(
        id: Int,
        completeActionRequest: CompleteActionRequest
    ): DataResult<CompleteActionResponse> {
        return remoteDataSource.completeAction(id, completeActionRequest)
    }

    override suspend fun getActions(
        ids: List<Int>?,
        pointsCategoryId: Int?,
        limit: Int?
    ): DataResult<List<Action>> {
        // The cache is only used when every requested action is present and no category filter applies
        val cacheResult = ids?.takeIf { pointsCategoryId == null }?.let { requestedIds ->
            cacheDataSource.getActions(requestedIds)?.takeIf { cachedActions ->
                cachedActions.size == requestedIds.size
            }?.let { Success(it) }
        }

        // A cache hit needs ids, no category and a full match. For example, asking for ids [1, 2,
        // 3] with only 1 and 3 cached yields two items, so all three are fetched remotely. Limit
        // plays no part on the cache path, and whatever the remote call returns is then saved to
        // the cache.
        return cacheResult ?: remoteDataSource.getActions(
            ids,
            pointsCategoryId,
            limit
        ).onSuccess {
            cacheDataSource.saveActions(it)
        }
    }

    override suspend fun getCallStatus(actionId: Int): DataResult<Boolean> {
        return remoteDataSource.getCallStatus(actionId)
    }

    override suspend fun getCampaigns(
        ids: List<Int>?,
        supportedActionTypes: List<ActionType>
    ): DataResult<List<Campaign>> {
        // A null ids list always skips the cache. When the remote call succeeds, the lambda
        // returns early with campaigns whose actions are narrowed to supportedActionTypes, turning
        // null action lists into empty ones. The cache therefore stores the filtered copy, the
        // same one the caller receives.
        return ids?.let { requestedIds ->
            cacheDataSource.getCampaigns(requestedIds)?.takeIf { cachedCampaigns ->
                cachedCampaigns.size == requestedIds.size
            }
        }?.let { cachedData ->
            return Success(cachedData)
        } ?: remoteDataSource.getCampaigns(ids).onSuccess {
            // Keep only the actions whose type the app supports
            it.map { campaign ->
                campaign.copy(
                    actions = campaign.actions.orEmpty().filter { action ->
                        supportedActionTypes.contains(action.actionType)
                    }
                )
            }.let { mappedCampaigns ->
                cacheDataSource.saveCampaigns(mappedCampaigns)
                return Success(mappedCampaigns)
            }
        }
    }

    override suspend fun getContacts(actionId: Int): DataResult<ActionContactsResponse> {
        return remoteDataSource.getContacts(actionId)
    }

    override suspend fun getIssuesWithActions(): DataResult<List<Issue>> {
        return contentRepository.issues().onSuccess { issuesResult ->
            val issues = issuesResult.toMutableList()

            // Load the actions of all issues in parallel and wait for every request to finish
            return coroutineScope {
                // Each coroutine writes only to its own issue, and an issue whose request fails
                // keeps its existing actions. coroutineScope resumes only after every launched
                // request has finished, so all successful writes are done before the list is
                // returned.
                issues.forEach { issue ->
                    launch {
                        remoteDataSource.getActionsInIssue(issue.id).onSuccess { apiActionsResponse ->
                            issue.actions = apiActionsResponse.toMutableList()
                            cacheDataSource.saveActions(apiActionsResponse)
                        }
                    }
                }
            }.let {
                return Success(issues)
            }
        }
    }

    override suspend fun getRecommendedActions(actionsRequest: GetActionsRequest): DataResult<Paginated<Action>> {
        // Only a non-null results page is cached, while searchActions below returns its page
        // without caching it.
        return remoteDataSource.getActionsPaginated(actionsRequest).onSuccess {
            it.results?.let { remoteActions ->
                cacheDataSource.saveActions(remoteActions)
            }
        }
    }

    override suspend fun searchActions(actionsRequest: GetActionsRequest): DataResult<Paginated<Action>> {
        return remoteDataSource.searchActions(actionsRequest)
    }

    override suspend fun startCall(actionId: Int, contactId: Int?): DataResult<Unit> {
        return remoteDataSource.startCall(actionId, contactId)
    }

    override suspend fun uploadActionFile(awsS3FileRequest: AWSS3FileRequest): DataResult<String> {
        // The first call's data is passed to the S3 upload. If that call fails, its Failure is
        // returned and no upload is attempted.
        return when (val fileResult = remoteDataSource.requestAWSS3File(awsS3FileRequest)) {
            is Success -> remoteDataSource.uploadFileToS3(awsS3FileRequest, fileResult.data)
            is Failure -> fileResult
        }
    }
}
