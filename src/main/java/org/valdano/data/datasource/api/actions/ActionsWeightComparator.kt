/*
 * Sorts items in ascending order of their Action weight, casting each argument to Action first.
 */
package org.valdano.data.datasource.api.actions

import java.util.Comparator

import org.valdano.data.model.action.Action

class ActionsWeightComparator<T> : Comparator<T> {

    override fun compare(o1: T?, o2: T?): Int {
        return compareValues((o1 as Action).weight, (o2 as Action).weight)
    }
}
