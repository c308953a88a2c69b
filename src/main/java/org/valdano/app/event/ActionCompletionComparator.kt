/*
 * Orders actions by completion flag, so incomplete actions sort before completed ones because
 * false precedes true.
 */
package org.valdano.app.event

import kotlin.comparisons.compareValues
import org.valdano.data.model.action.Action

class ActionCompletionComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((a as Action).isCompleted, (b as Action).isCompleted)
}
