package org.valdano.app.libraries.fragment

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import org.valdano.app.base.BaseFragment
import java.util.concurrent.TimeUnit

abstract class BasePagingFragment : BaseFragment() {

    /**
     * Postpones the enter transition until [recyclerView] has been measured, and sets up the
     * shared element return transition.
     */
    fun handleReturnTransition(
        recyclerView: RecyclerView
    ) {
        // The timeout makes the transition start after 500 ms even if the list never reaches a
        // non-zero size.
        postponeEnterTransition(MAX_TIME_BEFORE_STARTING_TRANSITION, TimeUnit.MILLISECONDS)

        sharedElementReturnTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        // Global layout fires repeatedly, so the size check filters out passes made before the
        // RecyclerView is measured.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Make sure the list view has finished it's layout pass before attempting to load the
                // return transition, as scrollTo events etc called prior will not have been processed
                if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                    // Removed on the first measured pass so the postponed transition is started
                    // only once.
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // trigger the return shared element transition
                    startPostponedEnterTransition()
                }
            }
        })
    }

    companion object {
        // Longest time the enter transition stays postponed
        private const val MAX_TIME_BEFORE_STARTING_TRANSITION = 500L
    }

}
