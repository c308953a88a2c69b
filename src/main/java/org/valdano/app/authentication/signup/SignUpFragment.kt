/*
 * Runs the sign-up screen. It sends form input and button taps to SignUpViewModel and draws what
 * the view model sends back. Two LiveData streams drive the UI. The state from state(), handled by
 * stateObserver, sets the button spinners and the error text on each field. The alerts stream,
 * handled by alertsObserver, carries one-off outcomes: server validation errors, Facebook
 * failures, and navigation to the GDPR dialog or the next onboarding screen. Facebook login works
 * by having the visible button click a hidden SDK button. The SDK's result comes back through
 * onActivityResult, and the GDPR dialog's answer returns through onNavigationResult.
 */
package org.valdano.app.authentication.signup

import com.facebook.CallbackManager

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.appbar.MaterialToolbar

import org.valdano.app.R
import org.valdano.app.authentication.gdpr.GdprResult
import org.valdano.app.base.BaseFragment
import org.valdano.app.databinding.SignupFragmentBinding
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.URLSpanNoUnderline
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.app.utils.extensions.locale
import org.valdano.app.views.GCTextInputLayout
import org.valdano.app.views.ProgressButton
import org.valdano.data.utils.logging.Logger

import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated. Reading it in onActivityResult before that assignment would
     * throw, because a lateinit property has no default value.
     */
    private lateinit var facebookCallbackManager: CallbackManager
    /**
     * Koin's viewModel delegate resolves this lazily, so the instance is scoped to this fragment
     * and outlives configuration changes.
     */
    val viewModel by viewModel<SignUpViewModel>()

    /**
     * Runs on every state emission. The loading flags drive the spinners on both buttons. Field
     * errors are shown only while showErrors is true. Otherwise all six fields are cleared, which
     * also wipes any messages alertsObserver set earlier.
     */
    val stateObserver = Observer<SignUpState> { state ->
        requireView()
                .findViewById<ProgressButton>(R.id.submitButton)
                .setLoading(state.isLoading, viewLifecycleOwner)
        requireView()
                .findViewById<ProgressButton>(R.id.facebookLoginButton)
                .setLoading(state.isFacebookLoading, viewLifecycleOwner)
        // Example: showErrors is true and only isEmailValid is false. The email field shows
        // error_invalid_email and the other five fields get a null error.
        if (state.showErrors) {
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.emailInputLayout).error =
                    if (state.isEmailValid) null else getString(R.string.error_invalid_email)
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.passwordInputLayout).error =
                    if (state.isPasswordValid) null else getString(R.string.error_invalid_password)
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.firstNameInputLayout).error =
                    if (state.isFirstNameValid) null else getString(R.string.error_field_required)
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.lastNameInputLayout).error =
                    if (state.isLastNameValid) null else getString(R.string.error_field_required)
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.postalCodeInputLayout).error =
                    if (state.isPostalCodeValid) null else getString(R.string.error_field_required)
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.countryInputLayout).error =
                    if (state.isCountryValid) null else getString(R.string.error_country_invalid)
        } else {
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.emailInputLayout).error = null
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.passwordInputLayout).error = null
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.firstNameInputLayout).error = null
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.lastNameInputLayout).error = null
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.postalCodeInputLayout).error = null
            requireView()
                    .findViewById<GCTextInputLayout>(R.id.countryInputLayout).error = null
        }
    }

    /**
     * Handles one-shot outcomes from the view model. Field messages from the server are placed on
     * the matching input, and everything else becomes an alert or a navigation.
     */
    val alertsObserver = Observer<SignUpAlerts> { action ->
        when (action) {
            is SignUpAlerts.ValidationError -> {
                // Records whether any field received a message. A validation error that has
                // neither field text nor other text still produces a generic alert instead of
                // showing nothing.
                var hasPopulatedInputErrors = false
                action.email?.let {
                    requireView()
                            .findViewById<GCTextInputLayout>(R.id.emailInputLayout).error = it
                    hasPopulatedInputErrors = true
                }
                action.password?.let {
                    requireView()
                            .findViewById<GCTextInputLayout>(R.id.passwordInputLayout).error =
                            it
                    hasPopulatedInputErrors = true
                }
                action.firstName?.let {
                    requireView()
                            .findViewById<GCTextInputLayout>(R.id.firstNameInputLayout).error =
                            it
                    hasPopulatedInputErrors = true
                }
                action.lastName?.let {
                    requireView()
                            .findViewById<GCTextInputLayout>(R.id.lastNameInputLayout).error =
                            it
                    hasPopulatedInputErrors = true
                }
                action.postalCode?.let {
                    requireView()
                            .findViewById<GCTextInputLayout>(R.id.postalCodeInputLayout).error =
                            it
                    hasPopulatedInputErrors = true
                }
                action.country?.let {
                    requireView()
                            .findViewById<GCTextInputLayout>(R.id.countryInputLayout).error =
                            it
                    hasPopulatedInputErrors = true
                }
                // The other message wins: it is shown as an alert even if field errors were also
                // set. The generic fallback runs only when other is null and no field received
                // text.
                if (action.other != null) {
                    appAlertService?.showAlert(AlertType.Error, message = action.other)
                } else if (!hasPopulatedInputErrors) {
                    Logger.w("Unexpected validation error when signing up")
                    appAlertService?.showAlert(AlertType.Error,
                            message = getString(R.string.error_generic_unknown)
                    )
                }
            }
            is SignUpAlerts.FacebookEmptyToken -> {
                appAlertService?.showAlert(AlertType.Error,
                        message = getString(R.string.error_login_facebook_empty_token)
                )
            }
            is SignUpAlerts.FacebookError -> {
                appAlertService?.showAlert(AlertType.Error,
                        message = getString(R.string.error_login_facebook)
                )
            }
            is SignUpAlerts.InvalidEmail -> {
                // Reads the email from the current state. If the state value is null, the safe
                // call makes the log show null.
                Logger.i("Invalid Email ${viewModel.state().value?.email}")
                // The suggestion is used only when didYouMean is non-null and non-empty. A null or
                // empty value falls back to the plain invalid-email message.
                requireView()
                        .findViewById<GCTextInputLayout>(R.id.emailInputLayout).error =
                        action.didYouMean?.takeIf { it.isNotEmpty() }?.let {
                            getString(R.string.error_invalid_email_with_suggestion, it)
                        } ?: getString(R.string.error_invalid_email)
            }
            is SignUpAlerts.NetworkError -> {
                Logger.w(action.error, "Unknown error trying to log in")
                appAlertService?.showAlert(AlertType.Error,
                        message = getString(R.string.error_generic_unknown)
                )
            }
            is SignUpAlerts.ShowGDPR -> {
                // The dialog's choice returns later through onNavigationResult as a GdprResult.
                Logger.i("Navigating to actionGlobalGdprDialogFragment")
                // The keyboard is hidden before navigating so it does not stay open over the
                // dialog or the next screen.
                requireContext()
                        .hideKeyboard(requireView())
                NavHostFragment.findNavController(this)
                        .navigate(
                                SignUpFragmentDirections.actionGlobalGdprDialogFragment())
            }
            is SignUpAlerts.SignUpSuccess -> {
                Logger.i("Navigating to actionSignUpFragmentToUserPreferenceBasicFragment")
                requireContext()
                        .hideKeyboard(requireView())
                NavHostFragment.findNavController(this).navigate(
                        SignUpFragmentDirections.actionSignUpFragmentToUserPreferenceBasicFragment()
                )
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * The layout resource this fragment supplies to BaseFragment.
     */
    override val layoutId: Int = R.layout.signup_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Links the toolbar to the nav controller so the up button follows the navigation graph.
        // The title is then overridden with the sign-up title.
        setupToolbarWithNavController(
                requireView().findViewById<Toolbar>(R.id.toolbar), findNavController())
        requireView().findViewById<MaterialToolbar>(R.id.toolbar)
                .setTitle(getString(R.string.signup_screen_title))

        // The helper creates the SDK login button, and it is never added to this layout. The
        // styled ProgressButton forwards its clicks so the SDK flow starts from the app's own
        // button.
        val facebookSdkLoginButton =
                viewModel.facebookHelper.provideLoginButton(requireContext())
        requireView().findViewById<ProgressButton>(R.id.facebookLoginButton)
                .setOnClickListener { facebookSdkLoginButton.performClick() }
        // The returned CallbackManager is the object onActivityResult feeds. It links the SDK
        // result back to the helper's callbacks.
        facebookCallbackManager =
                viewModel.facebookHelper.setupWithLoginButton(facebookSdkLoginButton, this)

        // Both observers are bound to viewLifecycleOwner. They stop when the view is destroyed and
        // are not stacked when the view is recreated from the back stack.
        viewModel.state().observe(viewLifecycleOwner, stateObserver)
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)

        // Data binding receives the view model and a lifecycle owner so layout expressions can
        // read and update its LiveData fields.
        val binding = SignupFragmentBinding.bind(view)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Populate country list selection using device locale
        val adapter = ArrayAdapter<String>(
                requireContext(),
                R.layout.dropdown_menu_autocomplete_item,
                viewModel.countryList)
        // The dropdown offers only entries from viewModel.countryList.
        requireView().findViewById<AutoCompleteTextView>(R.id.countryEditText)
                .setAdapter(adapter)
        // Preselects the device locale's country, but only if countryList contains exactly that
        // display name. Example: if the name is Germany and the list has Germany, state.country
        // becomes Germany; otherwise the field is left alone.
        val displayCountry = requireContext().locale.displayCountry
        if (viewModel.countryList.contains(displayCountry)) {
            // Updates the current state object, or a fresh SignUpState if none exists yet.
            // postValue delivers it asynchronously on the main thread, so the field fills in
            // shortly afterwards.
            val state = viewModel.state().value ?: SignUpState()
            state.country = displayCountry
            viewModel.state().postValue(state)
        }

        // Submitting only triggers the view model. Loading, errors and navigation all come back
        // through the two observers.
        view.findViewById<ProgressButton>(R.id.submitButton).setOnClickListener {
            it.context.hideKeyboard(it)
            viewModel.submit()
        }

        // Set up clickable terms/privacy links
        val terms = getString(R.string.gdpr_terms_terms)
        // Both words are inserted into the formatted description first, so spans can later be
        // placed over their positions.
        val privacy = getString(R.string.gdpr_terms_privacy)
        val confirmationDescription = getString(
                R.string.gdpr_confirmation_description, terms, privacy
        )
        // indexOf finds the first occurrence of each word. Each span covers from that index up to,
        // but not including, index plus length. Example: a five-character terms word starting at
        // 20 is linked over characters 20 to 24.
        val spannableString = SpannableString(confirmationDescription)
        val termsSpan = URLSpanNoUnderline("https://www.charity.example/en/about/terms/")
        val privacySpan = URLSpanNoUnderline("https://www.charity.example/en/about/privacy-policy/")
        spannableString.setSpan(
                termsSpan,
                confirmationDescription.indexOf(terms),
                confirmationDescription.indexOf(terms) + terms.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
                privacySpan,
                confirmationDescription.indexOf(privacy),
                confirmationDescription.indexOf(privacy) + privacy.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.termsTextView)
                .apply {
                    text = spannableString
                    // Without LinkMovementMethod, the spans are drawn but taps on them do nothing.
                    movementMethod = LinkMovementMethod.getInstance()
                }

        // Tracked each time the view is created, which includes coming back to this screen from
        // the back stack.
        Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.SignUpStart))
    }

    /**
     * Passes every activity result to the Facebook callback manager before super. This lets the
     * SDK finish the login and report to the callbacks set up in onViewCreated.
     */
    override fun onActivityResult(
            requestCode: Int, resultCode: Int, data: Intent?
    ) {
        (facebookCallbackManager as com.facebook.internal.CallbackManagerImpl).onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only a GdprResult not yet marked handled is passed on. consumeNavigationResult follows the
     * hand-off, and the handled check keeps the view model from getting the same result twice.
     */
    override fun onNavigationResult(result: NavigationResult) {
        if (result is GdprResult && !result.handled) {
            viewModel.onGdprResult(result)
            consumeNavigationResult(result)
        }
    }
}
