/*
 * A MaterialButton that can show extra content at its end and can switch into a looping loading
 * animation. End content comes from a view that is filled in, rendered to a bitmap and set as the
 * right compound drawable. The last value or text shown there is kept in fields. When loading
 * stops, setLoading uses those fields to draw the end content again and to restore the saved label
 * and alignment.
 */
package org.valdano.app.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Animatable2
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideDrawable
import com.github.razir.progressbutton.showDrawable
import com.google.android.material.button.MaterialButton

import org.valdano.app.R
import org.valdano.app.utils.extensions.toBitmap

class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialButton(context, attrs, defStyleAttr) {
    /**
     * The first access to this view or the next one needs the button to have a parent, because the
     * parent is cast to a non-null ViewGroup for the inflation.
     */
    private val pointsView: View by lazy { LayoutInflater.from(context).inflate(R.layout.view_points, parent as ViewGroup, false) }
    private val actionsView: View by lazy { LayoutInflater.from(context).inflate(R.layout.view_actions, parent as ViewGroup, false) }
    private val endTextView: TextView by lazy {
        (TextView(ContextThemeWrapper(context, R.style.BodyRegular))).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setTextColor(ContextCompat.getColor(context, R.color.white_active))
        }
    }
    private var isLoading = false
    /**
     * This label is restored when loading stops. It is replaced each time loading starts with
     * non-blank text.
     */
    private var buttonText = this.text.toString()
    private var previousTextAlignment = View.TEXT_ALIGNMENT_CENTER
    /**
     * After any setter runs, at most one of endValue and endText is non-null. setLoading(false)
     * redraws whichever one is set.
     */
    private var endValue: Int? = null
    private var endText: String? = null
    private var endViewType: EndViewType? = null

    /**
     * Clearing both fields stops setLoading(false) from drawing the end content again. endViewType
     * is kept.
     */
    fun removeEndDrawable() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        previousTextAlignment = textAlignment
        endValue = null
        endText = null
    }

    /**
     * Actions uses the actions layout; Points or null uses the points layout. Both the value and
     * the icon use the primary colour when active and white otherwise. Text is aligned to the
     * start so the label sits away from the end drawable.
     */
    fun setEndDrawable(mainValue: Int, endViewType: EndViewType?, isActive: Boolean = false) {
        val view = if (endViewType == EndViewType.Actions) actionsView else pointsView
        view.findViewById<TextView>(R.id.value).text = mainValue.toString()
        view.findViewById<TextView>(R.id.value).setTextColor(if (isActive) view.context.getColor(R.color.primary_active) else view.context.getColor(R.color.white_active))
        view.findViewById<ImageView>(R.id.icon)
            .imageTintList =
            ColorStateList.valueOf(if (isActive) view.context.getColor(R.color.primary_active) else view.context.getColor(R.color.white_active))
        val bitmap = view.toBitmap(50,25)
        setCompoundDrawablesWithIntrinsicBounds(null, null, BitmapDrawable(resources, bitmap), null)
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        previousTextAlignment = textAlignment
        endValue = mainValue
        endText = null
        this.endViewType = endViewType
    }

    /**
     * Works like setEndDrawable, but renders plain text at a wider bitmap size and clears endValue
     * instead of endText.
     */
    fun setEndText(text: String) {
        endTextView.text = text
        val bitmap = endTextView.toBitmap(150, 22)
        setCompoundDrawablesWithIntrinsicBounds(null, null, BitmapDrawable(resources, bitmap), null)
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        previousTextAlignment = textAlignment
        endTextView.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
        endText = text
        endValue = null
    }

    fun setLoading(isLoading: Boolean, viewLifecycleOwner: LifecycleOwner?, tint: Int? = null) {
        // Calling again with the same state does nothing, so nothing is rebound and the saved text
        // is not overwritten.
        if (isLoading == this.isLoading) return
        this.isLoading = isLoading
        if (isLoading) {
            previousTextAlignment = textAlignment
            this.isClickable = false
            // A blank label is not saved, so the last real text survives.
            this.text.takeIf { it.isNotBlank() }?.let { buttonText = it.toString() }
            viewLifecycleOwner?.bindProgressButton(this)
            attachTextChangeAnimator()
            // The end drawable is removed so only the loader shows. It is rebuilt from endValue or
            // endText when loading stops.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            val drawable = (ContextCompat.getDrawable(context, R.drawable.animated_loading) as AnimatedVectorDrawable).apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                if(tint == null)
                    setTint(context.getColor(R.color.white_active))
                else
                    setTint(tint)
                // Restart the animation when it ends so the loader keeps spinning
                registerAnimationCallback(object : Animatable2.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        this@apply.start()
                    }
                })
            }
            // Once the progress drawable shows, the label is cleared and centred under the loader.
            showDrawable(drawable) {
                this@ProgressButton.setText(null)
                this@ProgressButton.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
            drawable.start()
        } else {
            val text = buttonText
            hideDrawable(text)
            setClickable(true)
            // The end content is redrawn with isActive false, so an active highlight is not
            // restored.
            endValue?.let { setEndDrawable(it, endViewType, false) }
            endText?.let { setEndText(it) }

            // If end content was redrawn, the setter just stored VIEW_START here. Otherwise this
            // is the alignment saved when loading began.
            textAlignment = previousTextAlignment
        }
    }

    enum class EndViewType {
        Actions,
        Points
    }
}
