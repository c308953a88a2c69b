/*
 * Holds one immutable snapshot of the actions screen: campaigns, challenges, issues, the loaded
 * actions with their search total, filter requests and a loading flag. Every field has a default,
 * so ActionsState() is empty and not loading, and copy() changes single fields while keeping the
 * rest.
 */
package org.valdano.app.actions

import org.valdano.app.views.contentlibrary.LibraryManager
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.action.request.GetActionsRequest
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.content.Issue

data class ActionsState(
    val campaigns: List<Campaign> = emptyList(),
    val challenges: List<Challenge> = emptyList(),
    val issuesWithActions: List<Issue> = emptyList(),
    val updateRecyclerState: Boolean = false,
    val recyclerState: LibraryManager.State? = null,

    val selectedAction: Action? = null,
    val selectedCategory: List<Issue>? = null,
    val actionsList: List<Action> = emptyList(),
    val totalSearchResults: Int = 0,
    val actionTypes: List<ActionType> = emptyList(),
    val filters: GetActionsRequest = GetActionsRequest(),
    val tempFilters: GetActionsRequest = GetActionsRequest(),
    val isLoading: Boolean = false,

    val completedActionsIds:List<Int>  = emptyList()
)
