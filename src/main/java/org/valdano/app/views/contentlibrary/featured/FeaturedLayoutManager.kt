/*
 * Lays out featured items in one horizontal row and sets each item's width to 96% of the list's
 * inner width, so part of the next item stays visible. The three params factories all pass their
 * result through the same scaling helper, so every item gets that width however its params are
 * created.
 */
package org.valdano.app.views.contentlibrary.featured

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FeaturedLayoutManager(context: Context) : LinearLayoutManager(
    context,
    RecyclerView.HORIZONTAL,
    false,
) {

    private val horizontalSpace: Int
        get() = width - paddingStart - paddingEnd

    private fun scaledLayoutParams(
        layoutParams: RecyclerView.LayoutParams,
    ) = layoutParams.apply {
        // E.g. 1000 of inner width gives items 960; this replaces whatever width the item's own
        // params carried.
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

        private const val WIDTH_PERCENTAGE = .96F
    }
}
