/*
 * Holds a progress indicator row with no bindings; its companion gives the layout resources for
 * the horizontal and vertical variants.
 */
package org.valdano.app.views.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import org.valdano.app.R

class ProgressViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(
    itemView,
) {

    companion object {

        val horizontalLayout = R.layout.progress_horizontal_view_holder

        val verticalLayout = R.layout.progress_vertical_view_holder
    }
}
