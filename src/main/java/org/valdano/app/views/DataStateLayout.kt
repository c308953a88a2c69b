package org.valdano.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible

/**
 * Shows the children that belong to one data state at a time. A child names its state in
 * android:tag ("loading", "empty" or "failure", e.g. a progress bar, an empty text, a failure text
 * with a try-again button); children without such a tag are the content, shown in DATA.
 * Until the first [changeState] the content is shown.
 */
class DataStateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State { LOADING, DATA, EMPTY, FAILURE }

    override fun onFinishInflate() {
        super.onFinishInflate()
        changeState(State.DATA)
    }

    fun changeState(state: State) {
        children.forEach { child ->
            val tag = child.tag as? String
            val childState = State.values().firstOrNull { it.name.equals(tag, ignoreCase = true) } ?: State.DATA
            child.isVisible = childState == state
        }
    }
}
