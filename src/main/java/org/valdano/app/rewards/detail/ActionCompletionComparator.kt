package org.valdano.app.rewards.detail

import org.valdano.data.model.action.Action

/**
 *  Compare two content types based on whether their underlying action is completed or not.
 *  Returns a negative Int if the first is not completed and the second is completed, 0 if they are both
 *  completed / incompleted or a positive Int if the first is completed and the second is not.
 */
class ActionCompletionComparator<T> : Comparator<T>  {
    override fun compare(first: T, second: T): Int {
        // compareValues puts false before true, so incomplete actions sort first; a non-Action
        // element throws ClassCastException.
        return compareValues((first as Action).isCompleted, (second as Action).isCompleted)
    }
}
