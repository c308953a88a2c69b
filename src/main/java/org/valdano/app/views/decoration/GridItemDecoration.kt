/*
 * Spaces grid items by setting each item's offsets from its row and column. Items on the grid's
 * outer edges get the outer spacing, and inner sides get half the inner spacing, so two neighbours
 * together make one full gap. Row and column come from the item's layout position and the span
 * count of the layout manager, and the edge predicates decide which side gets which value. The
 * defaults let a single value set all four spacings.
 */
package org.valdano.app.views.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridItemDecoration(
    private val horizontalSpacing: Int,
    private val outerHorizontalSpacing: Int = horizontalSpacing,
    private val verticalSpacing: Int = horizontalSpacing,
    private val outerVerticalSpacing: Int = verticalSpacing,
) : RecyclerView.ItemDecoration() {

    /**
     * Only grid managers report spans; any other manager counts as one column, which makes every
     * item both a left and a right edge.
     */
    private fun RecyclerView.getTotalSpan() =
        when (val layoutManager = layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> 1
        }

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

        val totalSpan = parent.getTotalSpan()
        // With no adapter the count is 0; then (0 - 1) / span is 0 in Kotlin integer division, so
        // the first row counts as the bottom row.
        val totalItemCount = parent.adapter?.itemCount ?: 0
        val childIndex = parent.getChildLayoutPosition(view)
        // E.g. 3 spans and position 7 give span index 1, a middle column that gets half spacing on
        // both sides.
        val spanIndex = childIndex % totalSpan

        // TOP ITEMS SPACING
        if (isTopEdge(childIndex, totalSpan)) {
            outRect.top = outerVerticalSpacing
        } else {
            outRect.top = verticalSpacing / 2
        }

        // BOTTOM ITEMS SPACING
        if (isBottomEdge(
                childIndex = childIndex,
                childCount = totalItemCount,
                spanCount = totalSpan,
            )
        ) {
            outRect.bottom = outerVerticalSpacing
        } else {
            outRect.bottom = verticalSpacing / 2
        }

        // LEFT ITEMS SPACING
        if (isLeftEdge(spanIndex)) {
            outRect.left = outerHorizontalSpacing
        } else {
            outRect.left = horizontalSpacing / 2
        }

        // RIGHT ITEMS SPACING
        if (isRightEdge(
                spanIndex = spanIndex,
                spanCount = totalSpan,
            )
        ) {
            outRect.right = outerHorizontalSpacing
        } else {
            outRect.right = horizontalSpacing / 2
        }
    }

    /**
     * Row 0 holds positions 0 up to span count minus 1.
     */
    private fun isTopEdge(
        childIndex: Int,
        spanCount: Int,
    ): Boolean = childIndex < spanCount

    /**
     * Positions in the last row count as bottom, e.g. 10 items and 3 spans give position 9.
     */
    private fun isBottomEdge(
        childIndex: Int,
        childCount: Int,
        spanCount: Int,
    ): Boolean = childIndex / spanCount == (childCount - 1) / spanCount

    private fun isLeftEdge(spanIndex: Int): Boolean = spanIndex == 0

    private fun isRightEdge(
        spanIndex: Int,
        spanCount: Int,
    ): Boolean = spanIndex == spanCount - 1
}
