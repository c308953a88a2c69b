// Stand-in for stickytimelineview (not served): leaves room above the first item of each section
// (position 0 always starts one) and draws the section's title there.
package xyz.sangcomz.stickytimelineview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import xyz.sangcomz.stickytimelineview.model.RecyclerViewAttr
import xyz.sangcomz.stickytimelineview.model.SectionInfo

class RecyclerSectionItemDecoration(
    context: Context,
    private val sectionCallback: SectionCallback,
    private val recyclerViewAttr: RecyclerViewAttr
) : RecyclerView.ItemDecoration() {

    interface SectionCallback {
        fun isSection(position: Int): Boolean
        fun getSectionHeader(position: Int): SectionInfo?
    }

    private val padding = (8 * context.resources.displayMetrics.density).toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = recyclerViewAttr.sectionTitleTextColor
        textSize = recyclerViewAttr.sectionTitleTextSize
    }
    private val headerHeight = (paint.textSize + 2 * padding).toInt()

    private fun isSection(position: Int) = when (position) {
        RecyclerView.NO_POSITION -> false
        0 -> true
        else -> sectionCallback.isSection(position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isSection(parent.getChildAdapterPosition(view))) outRect.top = headerHeight
    }

    /**
     * Draws each visible section's header just above that section's first item, so headers scroll
     * away with their items. The library keeps the current section's header pinned at the top of
     * the list, and this stub never does.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val background = Paint().apply { color = recyclerViewAttr.sectionBackgroundColor }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!isSection(position)) continue
            val title = sectionCallback.getSectionHeader(position)?.title ?: continue
            val top = (child.top - headerHeight).toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), background)
            c.drawText(title, (parent.paddingLeft + padding).toFloat(), top + padding - paint.ascent(), paint)
        }
    }
}
