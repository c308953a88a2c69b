/*
 * Builds ActionDetailParams from an Action, Event, Reward or Campaign, choosing which action the
 * detail screen opens on and which action ids it covers. When no action can be chosen, each
 * builder except the Action one falls back to ActionDetailParams(-1).
 */
package org.valdano.app.actions.detail

import org.valdano.app.R
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.event.Event
import org.valdano.data.model.reward.Reward

/**
 * A single action covers only itself, so actionIds holds just its own id.
 */
fun Action.toActionDetailParams() =
    ActionDetailParams(
        actionId = id,
        actionIds = listOf(id),
    )

/**
 * The action is chosen in order: selectedAction, then the first action whose id is not in
 * completedActionIds, then the first action. For example, actions [3, 5] with completed [3] gives
 * actionId 5. With no selection and an empty list, the result is ActionDetailParams(-1).
 */
fun Event.toActionDetailParams(
    completedActionIds: List<Int>,
    selectedAction: Action?,
    actions: List<Action>
) = (selectedAction ?: actions.find { !completedActionIds.contains(it.id) } ?: actions.firstOrNull())?.let { action ->
    ActionDetailParams(
        actionId = action.id,
        backgroundImageUrl = backgroundPattern,
        primaryColorHex = colorHex,
        title = name,
        tag = reward?.name,
        actionIds = actions.map { it.id },
    )
} ?: ActionDetailParams(-1)

/**
 * Same choice order as the Event version, but actions may be null. Then actionIds is null even
 * when selectedAction supplies the id.
 */
fun Reward.toActionDetailParams(
    completedActionIds: List<Int>,
    selectedAction: Action?
): ActionDetailParams =
    (selectedAction ?: actions?.firstOrNull { !completedActionIds.contains(it.id) }
        ?: actions?.firstOrNull())?.let { action ->
        ActionDetailParams(
            actionId = action.id,
            actionIds = actions?.map { it.id },
        )
    } ?: ActionDetailParams(-1)

/**
 * The target comes from getNextAction(completedActionIds); a null result yields
 * ActionDetailParams(-1).
 */
fun Campaign.toActionDetailParams(completedActionIds: List<Int>): ActionDetailParams =
    getNextAction(completedActionIds)?.let {
        ActionDetailParams(
            actionId = it.id,
            backgroundImageUrl = backgroundPattern,
            primaryColorHex = colorHex,
            campaignId = id,
            title = title,
            tagStringResId = R.string.campaign_tag,
            actionIds = actions?.map { it.id },
        )
    } ?: ActionDetailParams(-1)
