/*
 * Row holder for placeholder entries; binding does nothing, so the view keeps whatever it already
 * shows.
 */
package org.valdano.app.libraries.viewholder

import android.view.View

class DefaultPlaceholderViewHolder(val itemView: View) : BaseClickableViewHolder<Any>(itemView) {
    override fun bind(item: Any, itemClickListener: ((Any, Any) -> Unit)?) {
        // no-op
    }
}
