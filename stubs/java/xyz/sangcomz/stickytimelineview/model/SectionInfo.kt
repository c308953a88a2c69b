// Stand-in for stickytimelineview (xyz.sangcomz:stickytimelineview, not served): a section header, and
// the header style of a TimeLineRecyclerView.
package xyz.sangcomz.stickytimelineview.model

import android.graphics.Color

data class SectionInfo(val title: String, val subTitle: String? = null)

class RecyclerViewAttr(
    val sectionBackgroundColor: Int = Color.TRANSPARENT,
    val sectionTitleTextColor: Int = Color.DKGRAY,
    val sectionTitleTextSize: Float = 14f
)
