/*
 * Builds LibraryCategory groups of GCContent from reward categories, issues or chapter issues,
 * optionally trimming the items to maxItems and flagging whether more exist.
 */
package org.valdano.app.libraries.model

import org.valdano.app.model.icon
import org.valdano.data.model.content.ChapterIssue
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory

data class LibraryCategory(
    val id: Int,
    val title: String?,
    val iconResId: Int? = null,
    val iconUrl: String? = null,
    val items: List<GCContent>,
    val hasMoreItems: Boolean,
    val relatedIds: List<Int>? = null
) {
    /**
     * Read from the first item only, so it is null when items is empty.
     */
    val type = items.firstOrNull()?.contentType
}

fun RewardCategory.toLibraryCategory(items: List<GCContent>, maxItems: Int? = null) = LibraryCategory(
    id = id,
    title = title,
    iconUrl = iconUrl,
    items = maxItems?.let { items.take(maxItems) } ?: items,
    hasMoreItems = maxItems?.let { items.size > maxItems } ?: true,
)

fun Issue.toLibraryCategory(items: List<GCContent>, maxItems: Int? = null) = LibraryCategory(
    id = id,
    title = displayTitle,
    iconResId = icon(),
    items = maxItems?.let { items.take(maxItems) } ?: items,
    hasMoreItems = maxItems?.let { items.size > maxItems } ?: true,
)

fun ChapterIssue.toLibraryCategory(issueIds: List<Int>, items: List<GCContent>, maxItems: Int? = null) = LibraryCategory(
    id = -1,
    title = title,
    items = maxItems?.let { items.take(maxItems) } ?: items,
    hasMoreItems = maxItems?.let { items.size > maxItems } ?: true,
    relatedIds = issueIds
)
