/*
 * Declares the data-layer contract for actions: paged search and recommendations, lookups of
 * issues, campaigns, actions and contacts, file upload, completing an action, and starting and
 * checking a call. Every operation suspends and returns a DataResult, so callers handle success
 * and failure through one wrapper.
 */
package org.valdano.data.repository.actions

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
import org.valdano.data.utils.DataResult

interface ActionsRepository {
    suspend fun searchActions(actionsRequest: GetActionsRequest): DataResult<Paginated<Action>>
    suspend fun getRecommendedActions(actionsRequest: GetActionsRequest): DataResult<Paginated<Action>>
    suspend fun getIssuesWithActions(): DataResult<List<Issue>>
    suspend fun uploadActionFile(awsS3FileRequest: AWSS3FileRequest): DataResult<String>
    /**
     * Only ids has a default, so every call must pass supportedActionTypes.
     */
    suspend fun getCampaigns(
        ids: List<Int>? = null,
        supportedActionTypes: List<ActionType>,
    ): DataResult<List<Campaign>>

    /**
     * The request defaults to a new empty CompleteActionRequest, so callers may pass just the id.
     */
    suspend fun completeAction(
        id: Int,
        completeActionRequest: CompleteActionRequest = CompleteActionRequest(),
    ): DataResult<CompleteActionResponse>


    suspend fun getActions(ids: List<Int>? = null, pointsCategoryId: Int? = null, limit: Int? = null): DataResult<List<Action>>

    /**
     * contactId may be omitted; getCallStatus is then queried by the same actionId.
     */
    suspend fun startCall(actionId: Int, contactId: Int? = null): DataResult<Unit>
    suspend fun getCallStatus(actionId: Int): DataResult<Boolean>

    suspend fun getContacts(actionId: Int): DataResult<ActionContactsResponse>
}
