/*
 * Bundles the displayed action, its detail params and an optional progress pair.
 */
package org.valdano.app.actions.detail

import org.valdano.data.model.action.Action

data class ActionDetailState(
    val action: Action,
    val params: ActionDetailParams,
    val progress: Pair<Int, Int>?
)
