package org.valdano.app.rewards.detail

import org.valdano.data.model.action.Action
import org.valdano.data.model.content.GCContent

/**
 *  Handles the selection of an action shown for a reward.
 *
 *  A function that takes a content item and a nullable instance of (generic) object and returns Unit.
 *  Takes an instance of [fragment].
 */
class ActionSelectedHandler(
    private val fragment: RewardDetailFragment
) : Function2<GCContent, Any?, Unit> {
    /**
     *  Called when an action instance has been selected on the screen.
     *  Calls the fragments view model [RewardDetailViewModel.actionSelected] function for this purpose.
     *
     *  [action] The selected action instance.
     *  [obj] An instance of any object passed on to the view model along with the action.
     */
    override fun invoke(action: GCContent, obj: Any?) {
        // The unchecked cast throws ClassCastException for non-Action content, so this handler
        // only suits lists whose items are all actions.
        fragment.viewModel.actionSelected(action as Action, obj)
    }
}
