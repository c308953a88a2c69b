/*
 * ViewHolder base for rows that bind an item without any click callback.
 */
package org.valdano.app.libraries.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
