/*
 * Builds a dialog fragment from a parcelled GlobalDialogParams. newInstance stores the params in
 * the arguments, and params reads them back lazily. After the view is created, initUI blurs the
 * activity content behind the dialog, then fills or hides each view depending on whether its param
 * is null. The submit button emits the params' action to the hosting AppActivity and then
 * finishes; the dismiss button only finishes.
 */
package org.valdano.app.globaldialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.app.activity.AppActivity
import org.valdano.app.base.BaseFragment
import org.valdano.app.utils.extensions.gone
import org.valdano.app.views.ProgressButton

class GlobalFragmentDialog : BaseFragment() {

    companion object {
        const val TAG = "GlobalFragmentDialog"
        /**
         * Key for the params in the arguments bundle; newInstance and params must use the same key
         * or the lookup finds nothing.
         */
        const val paramsKey = "gcFragmentDialogParams"

        fun newInstance(dialogParams: GlobalDialogParams): GlobalFragmentDialog {
            return GlobalFragmentDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(paramsKey, dialogParams)
                }
            }
        }
    }

    /**
     * Read on first use, after the arguments are set. It throws if the fragment was made without
     * arguments or the bundle lacks the key.
     */
    private val params: GlobalDialogParams by lazy {
        requireArguments().getParcelable(paramsKey)!!
    }

    private fun initUI() {
        // Taken from the window before blur setup so that each blurred frame is cleared with the
        // window's own background.
        val windowBackground = requireActivity().window.decorView.background
        // Blur the activity content shown behind the dialog
        requireView().findViewById<BlurView>(R.id.blurView).setupWith(requireActivity().window.decorView.findViewById(android.R.id.content))
            .setFrameClearDrawable(windowBackground)
            .setBlurAlgorithm(RenderScriptBlur(requireContext()))
            .setBlurRadius(10f)
            .setHasFixedTransformationMatrix(true)

        // Each optional field follows one rule: non-null sets the view, and null hides it with
        // gone(). For example, a null imageUrl hides imageView and skips the Glide load.
        params.apply {
            overline?.let {
                requireView().findViewById<TextView>(R.id.overline).setText(it)
            } ?: run {
                requireView().findViewById<View>(R.id.overline).gone()
            }
            imageUrl?.let {
                Glide.with(requireView().findViewById<View>(R.id.imageView))
                    .load(it)
                    .into(requireView().findViewById<ImageView>(R.id.imageView))
            } ?: run {
                requireView().findViewById<View>(R.id.imageView).gone()
            }
            title?.let {
                requireView().findViewById<TextView>(R.id.title).setText(it)
            } ?: run {
                requireView().findViewById<View>(R.id.title).gone()
            }
            description?.let {
                requireView().findViewById<TextView>(R.id.description).setText(it)
            } ?: run {
                requireView().findViewById<View>(R.id.description).gone()
            }
            submitButtonText?.let {
                requireView().findViewById<ProgressButton>(R.id.submitButton).setText(it)
            } ?: run {
                requireView().findViewById<View>(R.id.submitButton).gone()
            }
            // The icon is a drawable resource id resolved through the context, and it is applied
            // only when one is given.
            submitButtonIcon?.let {
                requireView().findViewById<ProgressButton>(R.id.submitButton).setIcon(requireContext().getDrawable(it))
            }
            // The action is emitted before the dialog finishes, and both buttons finish with the
            // same tag.
            requireView().findViewById<ProgressButton>(R.id.submitButton).setOnClickListener {
                this@GlobalFragmentDialog.triggerAction()
                this@GlobalFragmentDialog.finish(null, GlobalFragmentDialog.TAG)
            }

            dismissButtonText?.let {
                requireView().findViewById<MaterialButton>(R.id.dismissButton).setText(it)
            } ?: run {
                requireView().findViewById<View>(R.id.dismissButton).gone()
            }
            requireView().findViewById<MaterialButton>(R.id.dismissButton).setOnClickListener {
                this@GlobalFragmentDialog.finish(null, GlobalFragmentDialog.TAG)
            }
        }
    }

    /**
     * Emits nothing when the activity is detached or is not an AppActivity, because the safe cast
     * yields null. The coroutine is tied to the view lifecycle, so this must be called while the
     * view exists.
     */
    fun triggerAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            val activity = activity as? AppActivity
            activity?.globalActionsObservable?.emit(params.action)
        }
    }

    /**
     * The layout must contain every id that initUI looks up.
     */
    override val layoutId: Int get() {
        return R.layout.dialog_generic
    }

    /**
     * initUI relies on requireView, so it runs here, once the view has been created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }
}
