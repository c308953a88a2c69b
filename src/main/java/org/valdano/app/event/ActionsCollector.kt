/*
 * Receives each action list emitted by a flow and passes it unchanged to the fragment's change
 * handler.
 */
package org.valdano.app.event

import kotlinx.coroutines.flow.FlowCollector
import org.valdano.data.model.action.Action

class ActionsCollector(private val fragment: EventDetailFragment) : FlowCollector<List<Action>> {
    override suspend fun emit(actions: List<Action>) {
        fragment.onActionsChanged(actions)
    }
}
