/*
 * Compares GCContent for DiffUtil: entries match by id(), so an edited entry is updated in place,
 * and contents match by equals().
 */
package org.valdano.app.libraries.model

import androidx.recyclerview.widget.DiffUtil
import org.valdano.data.model.content.GCContent

class GCContentDiffItemCallback : DiffUtil.ItemCallback<GCContent>() {
    override fun areItemsTheSame(oldItem: GCContent, newItem: GCContent): Boolean {
        return oldItem.id() == newItem.id()
    }

    override fun areContentsTheSame(oldItem: GCContent, newItem: GCContent): Boolean {
        return oldItem == newItem
    }
}
