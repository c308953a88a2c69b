/*
 * Spaces items in a single row. The first item gets the full spacing on its left, the last gets it
 * on its right, and every inner side gets half, so neighbours share one full gap.
 */
package org.valdano.app.views.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(
            outRect,
            view,
            parent,
            state,
        )

        val childIndex = parent.getChildAdapterPosition(view)
        // Holds the last position, not the count; with one item it is 0, so item 0 enters the
        // first branch and the nested check gives it full spacing on both sides.
        val totalItemCount = (parent.adapter?.itemCount ?: 0) - 1

        when (childIndex) {
            0 -> {
                outRect.left = spacing
                outRect.right = when (childIndex) {
                    totalItemCount -> spacing
                    else -> spacing / 2
                }
            }
            totalItemCount -> {
                outRect.right = spacing
                outRect.left = spacing / 2
            }
            else -> {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
    }
}
