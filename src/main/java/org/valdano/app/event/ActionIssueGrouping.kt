/*
 * Lets a collection of actions be grouped by issue through Grouping operations such as eachCount
 * or fold.
 */
package org.valdano.app.event

import kotlin.collections.Grouping
import org.valdano.data.model.action.Action

class ActionIssueGrouping(private val source: Iterable<Action>) : Grouping<Action, Any?> {
    override fun keyOf(element: Action) = element.issue
    override fun sourceIterator() = source.iterator()
}
