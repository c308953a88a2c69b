/*
 * Base for fragments shown inside a bottom sheet. The sheet is expanded 50 ms after the view is
 * created, and the collapsed state is treated as the exit point: it hides the keyboard and calls
 * finish with tempResult. Both dismiss and the back press only collapse the sheet, so every exit
 * passes through that one callback. While the keyboard is open, the fragment view's bottom margin
 * is set to how far the visible window frame has shrunk. styleUI and getPrimaryColor derive
 * colours from ActionDetailParams, falling back to primary_active.
 */
package org.valdano.app.base

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import org.valdano.app.R
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.visible
import org.valdano.data.utils.logging.Logger

abstract class BaseActionTypeFragment : BaseFragment() {

    /**
     * Result held until the sheet reaches the collapsed state; it is then passed to finish by the
     * state callback or the back handler.
     */
    var tempResult: NavigationResult? = null

    /**
     * Null when the view is not created or the layout has no bottomSheetContainer; callers then
     * skip all sheet handling.
     */
    private fun getBottomSheetBehavior(): BottomSheetBehavior<View>? {
        return view?.findViewById<View>(R.id.bottomSheetContainer)?.let {
            BottomSheetBehavior.from(it)
        }
    }

    private fun setupKeyboardInsets(rootView: View) {
        var initialHeight = 0
        // Height is read in a posted runnable so it is taken after layout; until then
        // initialHeight stays 0.
        requireView().post {
            initialHeight = rootView.height
            Logger.v("Initial height is $initialHeight")
        }
        // Baseline bottom of the visible frame, captured before any keyboard is shown; 0 if there
        // is no activity.
        val initialWindowHeight = activity?.window?.let {
            val rect = Rect()
            it.decorView.getWindowVisibleDisplayFrame(rect)
            rect.bottom
        } ?: 0

        val activity = requireActivity()
        KeyboardVisibilityEvent.setEventListener(activity, viewLifecycleOwner, object:
            KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                // Errors while toggling the container or launching the adjustment are logged
                // rather than thrown.
                kotlin.runCatching {
                    view
                        ?.findViewById<View>(R.id.keyboardActionsContainer)
                        ?.let { it.visible(isOpen) }


                    viewLifecycleOwner.lifecycleScope.launch {
                        // Waits 20 ms and then posts to the root view, so the height is read after
                        // the visibility event instead of during it.
                        delay(20)
                        rootView.post {
                            val currentHeight = rootView.height

                            // Only adjust once the root view has resized in the expected direction
                            if (isOpen && currentHeight >= initialHeight || !isOpen && currentHeight < initialHeight ) {

                                // Example: baseline bottom 2000 and an open keyboard leaving
                                // bottom 1200 give a margin of 800; when the keyboard closes, the
                                // bottom returns to 2000 and the margin goes back to 0.
                                val heightDiff =  this@BaseActionTypeFragment.activity?.window?.let {
                                    val rect = Rect()
                                    it.decorView.getWindowVisibleDisplayFrame(rect)
                                    initialWindowHeight - rect.bottom
                                } ?: return@post

                                Logger.v("Keyboard height is $heightDiff")
                                view?.apply {
                                    // Setting a margin, not padding, lifts the whole fragment view
                                    // above the keyboard.
                                    val layoutParams = this.layoutParams as FrameLayout.LayoutParams
                                    layoutParams.bottomMargin = heightDiff
                                    this.layoutParams = layoutParams
                                }
                            }
                        }
                    }
                }.onFailure { Logger.w(it, "Error handling keyboard visibility change")  }
            }
        })
    }

    /**
     * Does not finish directly: it stores the result and collapses the sheet, so the collapse
     * callback performs the finish.
     */
    fun dismiss(finalResult: NavigationResult? = null) {
        this.tempResult = finalResult
        getBottomSheetBehavior()?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBottomSheetBehavior()?.let { behavior ->
            // Expand the sheet shortly after the view is created
            viewLifecycleOwner.lifecycleScope.launch {
                delay(50)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }

            behavior.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the collapsed state ends the fragment; it uses the tag, or "NullTag"
                    // when there is none.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        this@BaseActionTypeFragment.view?.let { context?.hideKeyboard(it) }
                        finish(tempResult, tag ?: "NullTag")
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })

            val constraintLayout = view.findViewById<View>(R.id.bottomSheetConstraintLayout)
            // Keyboard handling is set up only when a bottom sheet exists, and it measures the
            // sheet's constraint layout.
            setupKeyboardInsets(constraintLayout)
        }

        activity?.onBackPressedDispatcher?.let {
            // Tied to viewLifecycleOwner so the callback is removed with the view. When there is
            // no sheet, the back press calls finish immediately.
            it.addCallback(viewLifecycleOwner, object:
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    getBottomSheetBehavior()?.let { behavior ->
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                    } ?: finish(tempResult, tag ?: "NullTag")
                }
            })
        }
    }

    /**
     * When no URL is given, the default background image is shown only if no custom colour exists.
     * A custom colour without a URL hides the image so the colour is visible.
     */
    fun styleUI(actionDetailParams: ActionDetailParams?) {
        val primaryColor = actionDetailParams?.primaryColorHex.toColorIntOrNull()

        view?.run {
            findViewById<View>(R.id.rootView)?.setBackgroundColor(primaryColor ?: requireContext().getColor(R.color.primary_active))
        }

        view?.apply {
            findViewById<ImageView>(R.id.backgroundImage)?.let { v ->
                actionDetailParams?.backgroundImageUrl?.run {
                    v.visible()
                    Glide.with(v).load(this).centerCrop().into(v)
                } ?: run {
                    if (primaryColor == null) {
                        v.visible()
                        Glide.with(v).load(org.valdano.app.R.drawable.action_detail_background).centerCrop().into(v)
                    } else {
                        v.gone()
                    }
                }
            }
        }
    }

    /**
     * Same resolution as the root background in styleUI; for example, null params give
     * primary_active.
     */
    fun getPrimaryColor(actionDetailParams: ActionDetailParams?): Int =
        actionDetailParams?.primaryColorHex.toColorIntOrNull() ?: requireContext().getColor(R.color.primary_active)
}
