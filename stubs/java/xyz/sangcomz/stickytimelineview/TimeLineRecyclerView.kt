// Stand-in for stickytimelineview (not served): a RecyclerView (it lays out its children as any
// RecyclerView does) carrying the header style its section decoration draws with. The real view
// also draws a timeline line and dots; this one only the section headers.
package xyz.sangcomz.stickytimelineview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import xyz.sangcomz.stickytimelineview.model.RecyclerViewAttr

class TimeLineRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    var recyclerViewAttr: RecyclerViewAttr? = RecyclerViewAttr(sectionTitleTextSize = 14f * resources.displayMetrics.scaledDensity)
}
