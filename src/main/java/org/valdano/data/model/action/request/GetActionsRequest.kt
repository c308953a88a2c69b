/*
 * Holds action search filters and paging; by default it asks for ten results from offset zero.
 */
package org.valdano.data.model.action.request

data class GetActionsRequest(
    val text: String = "",
    val issueIds: List<Int> = emptyList(),
    val types: List<String> = emptyList(),
    val offset: Int = 0,
    val limit: Int = 10,
)
