/*
 * Runs the login screen: it wires the email/password submit, Facebook sign-in, the forgot-password
 * link and the toolbar to LoginViewModel, then reacts to the view model's state and one-off
 * alerts. onViewCreated builds the Facebook SDK button through viewModel.facebookHelper and keeps
 * the CallbackManager it returns, which onActivityResult then forwards to. The state observer
 * redraws the button spinners and the field errors, and the alerts observer either navigates (to
 * the GDPR dialog or the main graph) or shows an error. The GDPR dialog's answer returns through
 * onNavigationResult, goes to the view model once, and is then consumed.
 */
package org.valdano.app.authentication.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

import com.facebook.CallbackManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText

import org.valdano.app.NavAuthenticationDirections
import org.valdano.app.R
import org.valdano.app.authentication.gdpr.GdprResult
import org.valdano.app.base.BaseFragment
import org.valdano.app.databinding.LoginFragmentBinding
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.app.utils.facebook.FacebookLoginButton
import org.valdano.app.views.GCTextInputLayout
import org.valdano.app.views.ProgressButton
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.login_fragment

    private val viewModel by viewModel<LoginViewModel>()

    private lateinit var facebookCallbackManager: CallbackManager

    /**
     * The Facebook callback manager gets the result before super. Because it is lateinit and set
     * in onViewCreated, a result that arrives before the view exists would throw
     * UninitializedPropertyAccessException.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNavigationResult(result: NavigationResult) {
        // The handled check, together with consumeNavigationResult, means a GdprResult reaches the
        // view model only once, and any later delivery of the same result is ignored.
        if (result is GdprResult && !result.handled) {
            viewModel.onGdprResult(result)
            consumeNavigationResult(result)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = NavHostFragment.findNavController(this)
        setupToolbarWithNavController(view.findViewById<Toolbar>(R.id.toolbar), navController)
        view.findViewById<MaterialToolbar>(R.id.toolbar)
            .title = getString(R.string.login_screen_title)
        // This SDK button is never added to the layout. The visible ProgressButton forwards its
        // clicks to it, so the styled button starts the SDK's login flow.
        val facebookSdkLoginButton = viewModel.facebookHelper.provideLoginButton(requireContext())
        view.findViewById<ProgressButton>(R.id.facebookLoginButton).setOnClickListener {
            performFacebookLoginClick(facebookSdkLoginButton, it)
        }
        // The returned CallbackManager is the one onActivityResult forwards to. It must be
        // assigned here, before any Facebook login can be started.
        facebookCallbackManager =
            viewModel.facebookHelper.setupWithLoginButton(facebookSdkLoginButton, this)
        // Both observers are tied to viewLifecycleOwner, so callbacks arrive only while the view
        // exists. The observers rely on this when they use view!!.
        viewModel.state().observe(viewLifecycleOwner, stateObserver)
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        // Setting the lifecycle owner lets LiveData expressions in the layout update as the view
        // model changes.
        val binding = LoginFragmentBinding.bind(view)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        view.findViewById<ProgressButton>(R.id.submitButton).setOnClickListener {
            onSubmitClick(it)
        }
        // The keyboard action on the password field submits the form just like the button does.
        // Returning true marks the event as consumed.
        view.findViewById<TextInputEditText>(R.id.passwordEditText).setOnEditorActionListener { v, _, _ ->
            onPasswordEditorAction(v)
        }
        view.findViewById<TextView>(R.id.forgotPasswordButton).setOnClickListener {
            navigateToForgotPassword(it)
        }
    }

    fun navigateToForgotPassword(view: View) {
        Logger.i("Navigating to actionLoginFragmentToForgotPasswordFragment")
        (NavHostFragment.findNavController(this)).navigate(
            LoginFragmentDirections.actionLoginFragmentToForgotPasswordFragment()
        )
    }

    /**
     * Each state sets both button spinners. Field errors are shown only when showErrors is true.
     * For example, isEmailValid=false and isPasswordValid=true shows only the email error, while
     * showErrors=false clears both errors whatever the validity flags say.
     */
    val stateObserver = Observer<LoginState> { state ->
        Logger.d(state.toString())
        view!!.findViewById<ProgressButton>(R.id.submitButton)
            .setLoading(state.isLoading, viewLifecycleOwner)
        view!!.findViewById<ProgressButton>(R.id.facebookLoginButton)
            .setLoading(state.isFacebookLoading, viewLifecycleOwner)
        if (state.showErrors) {
            view!!.findViewById<GCTextInputLayout>(R.id.emailInputLayout).error =
                if (state.isEmailValid) null else getString(R.string.error_invalid_email)
            view!!.findViewById<GCTextInputLayout>(R.id.passwordInputLayout).error =
                if (state.isPasswordValid) null else getString(R.string.error_short_password)
        } else {
            view!!.findViewById<GCTextInputLayout>(R.id.emailInputLayout).error = null
            view!!.findViewById<GCTextInputLayout>(R.id.passwordInputLayout).error = null
        }
    }

    /**
     * Alerts are handled by subtype. Alert types that no branch matches are ignored, and the
     * keyboard is hidden before either navigation.
     */
    val alertsObserver = Observer<LoginAlerts> { alert ->
        if (alert is LoginAlerts.ShowGDPR) {
            Logger.i("Navigating to actionGlobalGdprDialogFragment")
            requireContext().hideKeyboard(requireView())
            (NavHostFragment.findNavController(this)).navigate(
                LoginFragmentDirections.actionGlobalGdprDialogFragment()
            )
        } else if (alert is LoginAlerts.LoginSuccess) {
            Logger.i("Navigating to actionGlobalGdprDialogFragment")
            requireContext().hideKeyboard(requireView())
            (NavHostFragment.findNavController(this)).navigate(
                NavAuthenticationDirections.actionGlobalNavMain()
            )
        } else if (alert is LoginAlerts.NetworkError) {
            // The error's details are only logged; the user sees a generic message. If
            // appAlertService is null, no alert appears.
            Logger.w(alert.error, "Unknown error trying to log in")
            appAlertService?.showAlert(
                AlertType.Error,
                null,
                getString(R.string.error_generic_unknown)
            )
        } else if (alert is LoginAlerts.ValidationError) {
            // Email, password and other can all be shown together. handled stays false only when
            // all three are null, and in that case the generic validation message is shown
            // instead.
            var handled = false
            if (alert.email != null) {
                handled = true
                view!!.findViewById<GCTextInputLayout>(R.id.emailInputLayout).error = alert.email
            }
            if (alert.password != null) {
                handled = true
                view!!.findViewById<GCTextInputLayout>(R.id.passwordInputLayout).error = alert.password
            }
            if (alert.other != null) {
                handled = true
                appAlertService?.showAlert(
                    AlertType.Error,
                    null,
                    alert.other
                )
            }
            if (!handled) {
                Logger.w("Unexpected validation error when logging in")
                appAlertService?.showAlert(
                    AlertType.Error,
                    null,
                    getString(R.string.error_login_unkown_validation)
                )
            }
        } else if (alert is LoginAlerts.FacebookError) {
            appAlertService?.showAlert(
                AlertType.Error,
                null,
                getString(R.string.error_login_facebook)
            )
        } else if (alert is LoginAlerts.FacebookEmptyToken) {
            appAlertService?.showAlert(
                AlertType.Error,
                null,
                getString(R.string.error_login_facebook_empty_token)
            )
        }
    }

    /**
     * performClick runs the SDK button's own click handling, which starts the Facebook login whose
     * result returns through onActivityResult.
     */
    private fun performFacebookLoginClick(facebookSdkLoginButton: FacebookLoginButton, v: View) {
        facebookSdkLoginButton.performClick()
    }

    /**
     * The keyboard is hidden before submitting, so the loading state and any errors are not
     * covered by it.
     */
    fun onSubmitClick(it: View) {
        it.context.hideKeyboard(it)
        viewModel.submit()
    }

    private fun onPasswordEditorAction(v: TextView): Boolean {
        v.context.hideKeyboard(v)
        viewModel.submit()
        return true
    }

}
