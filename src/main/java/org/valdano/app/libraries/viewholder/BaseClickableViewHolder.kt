/*
 * ViewHolder base for rows that bind an item together with an optional click callback.
 */
package org.valdano.app.libraries.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseClickableViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T, itemClickListener: ((T, Any) -> Unit)?)
}
