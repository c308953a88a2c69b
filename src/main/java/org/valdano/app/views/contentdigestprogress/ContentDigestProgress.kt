package org.valdano.app.views.contentdigestprogress

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import org.valdano.app.R

/**
 * Implements news digest progress view. The view will report user progress over a news digest.
 *
 * The view is comprised of items based on the count.
 */
class ContentDigestProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only by init(count); calling updateState first throws because the size check reads
     * this.state.
     */
    private lateinit var state: State
    private var activeColorRes: Int = R.color.white
    private var inActiveColorRes: Int = R.color.white_disabled
    var count = 0

    /**
     * Init the view with parameters.
     */
    init {
        // Inflating into this view must come first so that itemsContainer exists before
        // init(count) runs.
        inflate(context, R.layout.news_digest_progress, this)
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.ContentDigestProgress).run {
            // Attribute index 0 holds the active color, index 1 the inactive color.
            if (hasValue(0)) {
                activeColorRes = getResourceId(
                    0, R.color.white
                )
            }

            if (hasValue(1)) {
                inActiveColorRes = getResourceId(
                    1, R.color.white_disabled
                )
            }

            // The typed array is released once both colors have been read.
            recycle()
        }
    }

    /**
     * Initializes the content digest progress view.
     * @param count the number of items to initialize with.
     */
    fun init(count: Int) {
        this.count = count
        val items = mutableListOf<Int>()
        // Calling init again replaces the previous items instead of appending to them.
        findViewById<LinearLayout>(R.id.itemsContainer).removeAllViews()
        repeat(count) {
            (findViewById<LinearLayout>(R.id.itemsContainer)).addView(
                ContentDigestProgressItem(
                    context,
                    activeColorRes,
                    inActiveColorRes
                )
            )
            // Every item starts at 0, so nothing is filled until updateState.
            items.add(0)
        }

        state = State(items.toList())
    }

    /**
     * Updates the completion state of the digest for each item.
     * @param state a list determining the completion state for each item.
     */
    fun updateState(state: State) {
        // A state whose size differs from the item count is dropped entirely, so state.items and
        // the child views stay index-aligned.
        if (this.state.items.size != state.items.size) {
            return
        }

        this.state = state
        findViewById<LinearLayout>(R.id.itemsContainer).children.forEachIndexed { index, view ->
            (view as ContentDigestProgressItem).updateState(state.items[index])
        }
    }

    /**
     * The state of the digest.
     */
    data class State(val items: List<Int>)
}
