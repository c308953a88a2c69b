/*
 * Holds one main library row, carrying either featured content or a library category.
 */
package org.valdano.app.libraries

import org.valdano.app.libraries.model.LibraryCategory
import org.valdano.data.model.content.GCContent

data class MainLibraryItem(
	val featuredContent: List<GCContent>? = null,
	val libraryCategory: LibraryCategory? = null
)
