/*
 * Lays out category action items in a horizontal grid whose row count grows with the item count,
 * and sizes each item to 94% of the list's inner width. All three layout-params factories pass
 * their result through one scaling helper, so items get that width whichever path RecyclerView
 * uses to create their params.
 */
package org.valdano.app.views.contentlibrary.category

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CategoryActionsLayoutManager(
    context: Context,
    count: Int,
) : GridLayoutManager(
    context,
    getRows(count),
    RecyclerView.HORIZONTAL,
    false,
) {

    /**
     * Width minus start and end padding, read at the moment the params are generated.
     */
    private val horizontalSpace: Int
        get() = width - paddingStart - paddingEnd

    private fun scaledLayoutParams(
        layoutParams: RecyclerView.LayoutParams,
    ) = layoutParams.apply {
        // E.g. width 1080 with 40 of padding on each side gives 1000 × 0.94 = 940.
        width = (horizontalSpace * WIDTH_PERCENTAGE).toInt()
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        scaledLayoutParams(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(
        layoutParams: ViewGroup.LayoutParams?,
    ): RecyclerView.LayoutParams = scaledLayoutParams(
        super.generateLayoutParams(
            layoutParams,
        ),
    )

    override fun generateLayoutParams(
        context: Context?,
        attrs: AttributeSet?,
    ): RecyclerView.LayoutParams = scaledLayoutParams(
        super.generateLayoutParams(
            context,
            attrs,
        ),
    )

    companion object {

        private const val WIDTH_PERCENTAGE = .94F

        // 0 to 2 items give 1 row, 3 or 4 give 2, and anything more gives 3.
        private fun getRows(count: Int) = when {
            count <= 2 -> 1
            count <= 4 -> 2
            else -> 3
        }
    }
}
