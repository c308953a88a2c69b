/*
 * Shows the GDPR signup dialog bound to GdprViewModel, with a close button that navigates up.
 * State changes are only logged, while each GdprResult is passed straight to finish. The terms
 * line is built by formatting two link labels into a description string and placing a link span
 * over each label, with LinkMovementMethod making the links tappable.
 */
package org.valdano.app.authentication.gdpr

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import org.valdano.app.R
import org.valdano.app.base.BaseDialogFragment
import org.valdano.app.databinding.GdprSignupDialogBinding
import org.valdano.app.utils.URLSpanNoUnderline
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class GdprDialogFragment : BaseDialogFragment() {
    private val viewModel: GdprViewModel by viewModel()
    private val stateObserver = Observer<GdprState> { state ->
        Logger.d(state.toString())
    }

    override val layoutId: Int get() {
        return R.layout.gdpr_signup_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the title-less style applies before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.state().observe(viewLifecycleOwner, stateObserver)
        viewModel.gdprResult.observe(viewLifecycleOwner, Observer<GdprResult> { result -> finish(result) })

        val binding = GdprSignupDialogBinding.bind(view).apply {
            // Lets LiveData-bound expressions in the layout follow the view lifecycle.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@GdprDialogFragment.viewModel
        }
        requireView().findViewById<ImageButton>(R.id.close).setOnClickListener {
            findNavController().navigateUp()
        }


        // Link text Spannable
        val term = getString(R.string.gdpr_terms_terms)
        val priva = getString(R.string.gdpr_terms_privacy)
        val text = getString(R.string.gdpr_confirmation_description, term, priva)
        val spannableString = SpannableString(text)
        val termsUrl = URLSpanNoUnderline("https://www.policies.example/en/about/terms/")
        val privaUrl = URLSpanNoUnderline("https://www.policies.example/en/about/privacy-policy/")
        // The span covers the first occurrence of the label: if the label starts at index 10 with
        // length 5, it spans 10 to 15. If the label is missing, indexOf gives -1 and setSpan
        // throws.
        spannableString.setSpan(termsUrl, text.indexOf(term), text.indexOf(term) + term.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privaUrl, text.indexOf(priva), text.indexOf(priva) + priva.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.termsTextView).text = spannableString
        // Without this movement method the spans are drawn, but taps on them do nothing.
        requireView().findViewById<TextView>(R.id.termsTextView).movementMethod = LinkMovementMethod.getInstance()
    }
}
