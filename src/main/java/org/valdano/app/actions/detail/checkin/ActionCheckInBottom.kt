/*
 * A ConstraintLayout used as a hide-only bottom sheet that lists an action's check-in locations
 * and offers a check-in button. It installs its own BottomSheetBehavior when attached inside a
 * CoordinatorLayout. It creates the locations adapter on attach and drops it on detach. setup must
 * run after attachment, or the list stays empty and the height is reset, and before show. setState
 * drives the button's loading spinner and hides the sheet on success. Any move to the hidden state
 * calls dismissListener.
 */
package org.valdano.app.actions.detail.checkin

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.android.synthetic.main.action_check_in_bottom_sheet.view.*
import org.valdano.app.R
import org.valdano.app.model.Content
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.action.Action
import org.valdano.data.model.common.Location

class ActionCheckInBottom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Set by setup; reading it earlier, through setupButtons or a check-in tap, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var action: Action
    /**
     * Null before attach and after detach; setup's adapter?.apply then does nothing, so no
     * locations are shown.
     */
    private var adapter: ActionCheckInLocationsAdapter? = null
    lateinit var checkInListener: (Action) -> Unit
    private lateinit var clickListener: (Location) -> Unit

    /**
     * Invoked whenever the behavior reaches STATE_HIDDEN; the sheet must not hide before setup
     * assigns it.
     */
    private lateinit var dismissListener: () -> Unit

    private val layoutBehavior: BottomSheetBehavior<ConstraintLayout>

    init {
        inflate(context, R.layout.action_check_in_bottom_sheet, this)
        setBackgroundResource(R.drawable.background_white_rounded_top)
        // With skipCollapsed, zero peek height and isHideable, the sheet moves only between
        // expanded and hidden.
        layoutBehavior = BottomSheetBehavior<ConstraintLayout>().apply {
            skipCollapsed = true
            setPeekHeight(0)
            isHideable = true
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(
                    view: View,
                    v: Float
                ) = Unit

                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    // Reached by dismiss(), the close button, a successful check-in and a swipe
                    // down alike, so every path notifies the listener.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismissListener()
                    }
                }
            })
        }
    }

    fun dismiss() {
        layoutBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun setupButtons() {
        // The points badge appears only for a positive point count; zero or negative shows none.
        if (action.points > 0) {
            checkInButton.setEndDrawable(
                action.points,
                ProgressButton.EndViewType.Points,
                false
            )
        }

        buttonClose.setOnClickListener {
            dismiss()
        }

        checkInButton.setOnClickListener {
            checkInListener.invoke(action)
        }
    }

    private fun setupHeight(activity: Activity) {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        val screenHeight = metrics.heightPixels
        // For example, a 2000 px screen gives 1880 px. onAttachedToWindow sets MATCH_PARENT, so
        // this only holds if it runs after attachment.
        layoutParams.height = (screenHeight * 0.94).toInt()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (layoutParams as? CoordinatorLayout.LayoutParams)?.let {
            it.behavior = layoutBehavior
            it.width = LayoutParams.MATCH_PARENT
            it.height = LayoutParams.MATCH_PARENT
            // Reassigning the params applies the new behavior and size and requests a layout.
            layoutParams = it
        }

        // A fresh, empty adapter is made on every attach, so setup must fill it again after any
        // re-attach.
        adapter = ActionCheckInLocationsAdapter(context)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun onDetachedFromWindow() {
        // Clearing the adapter and layout manager on detach lets the RecyclerView release its item
        // views.
        adapter = null

        recyclerView.adapter = null
        recyclerView.layoutManager = null

        super.onDetachedFromWindow()
    }

    /**
     * Success stops the spinner and hides the sheet, which fires dismissListener; Loading starts
     * the spinner; any other state just stops it.
     */
    fun setState(state: Content<Unit>) {
        when (state) {
            is Content.Success -> {
                checkInButton.setLoading(false, null)
                dismiss()
            }
            Content.Loading -> checkInButton.setLoading(true, null)
            else -> checkInButton.setLoading(false, null)
        }
    }

    fun setup(
        activity: Activity,
        action: Action,
        clickListener: (Location) -> Unit,
        checkInListener: (Action) -> Unit,
        dismissListener: () -> Unit
    ) {
        this.action = action
        this.clickListener = clickListener
        this.checkInListener = checkInListener
        this.dismissListener = dismissListener

        setupHeight(activity)
        setupButtons()

        // The action's display title and the localized check-in label, joined by a space.
        textTitle.text =
            "${action.displayTitle} ${activity.getString(R.string.action_type_checkin)}"

        adapter?.apply {
            setClickListener(clickListener)
            // Null check-in locations show as an empty list.
            updateItems(action.checkinLocations ?: emptyList())
        }
    }

    fun show() {
        layoutBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
