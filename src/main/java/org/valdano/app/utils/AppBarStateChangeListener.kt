/*
 * Converts AppBarLayout offset callbacks into state changes, keeping the last state in
 * currentState and calling onStateChanged only when moving into a different state.
 */
package org.valdano.app.utils

import com.google.android.material.appbar.AppBarLayout

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    private var currentState = State.INITIAL

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
            }
            currentState = State.EXPANDED
        } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED)
            }
            currentState = State.COLLAPSED
        } else if (Math.abs(verticalOffset) < appBarLayout.totalScrollRange) {
            if (currentState == State.COLLAPSED) {
                if (currentState != State.EXPANDING) {
                    onStateChanged(appBarLayout, State.EXPANDING)
                }
                currentState = State.EXPANDING
            }
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

    enum class State {
        EXPANDED, COLLAPSED, EXPANDING, INITIAL
    }
}
