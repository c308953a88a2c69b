/*
 * Hands a clicked content item, which must be an Action, and its data to the fragment's view
 * model.
 */
package org.valdano.app.event

import org.valdano.data.model.action.Action
import org.valdano.data.model.content.GCContent

class ActionClickListener(private val fragment: EventDetailFragment) : (GCContent, Any?) -> Unit {
    override fun invoke(action: GCContent, data: Any?) {
        fragment.viewModel.actionSelected(action as Action, data)
    }
}
