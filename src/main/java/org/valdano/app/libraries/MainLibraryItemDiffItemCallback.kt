/*
 * Tells DiffUtil when two MainLibraryItem entries match, using equality of featuredContent and
 * libraryCategory for both identity and contents.
 */
package org.valdano.app.libraries

import androidx.recyclerview.widget.DiffUtil

class MainLibraryItemDiffItemCallback : DiffUtil.ItemCallback<MainLibraryItem>() {

    override fun areItemsTheSame(
        oldItem: MainLibraryItem,
        newItem: MainLibraryItem
    ): Boolean = oldItem.featuredContent == newItem.featuredContent &&
            oldItem.libraryCategory == newItem.libraryCategory

    /**
     * Uses the same test as areItemsTheSame, so a matched pair is never reported as changed.
     */
    override fun areContentsTheSame(
        oldItem: MainLibraryItem,
        newItem: MainLibraryItem
    ): Boolean = oldItem.featuredContent == newItem.featuredContent &&
            oldItem.libraryCategory == newItem.libraryCategory

}
