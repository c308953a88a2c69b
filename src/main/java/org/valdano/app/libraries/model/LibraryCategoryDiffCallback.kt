/*
 * Compares two snapshots of LibraryCategory lists for DiffUtil, matching rows by id and treating a
 * row as unchanged only when the whole category, items included, is equal.
 */
package org.valdano.app.libraries.model

import androidx.recyclerview.widget.DiffUtil

class LibraryCategoryDiffCallback(private val oldList: List<LibraryCategory>,
                                  private val newList: List<LibraryCategory>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Data class equality already compares items, relatedIds and every other constructor
        // property.
        return oldList[oldItemPosition] == newList[newItemPosition] &&
                oldList[oldItemPosition].items == newList[newItemPosition].items
    }
}
