/*
 * Screen for requesting a password reset by email. The view model drives it through two LiveData
 * streams. State sets the submit button's loading spinner and the email error, and alerts shows a
 * success or error banner. Data binding ties the layout to the same view model. Both the button
 * and the keyboard's editor action submit the request.
 */
package org.valdano.app.authentication.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import kotlinx.android.synthetic.main.forgotpassword_fragment.*
import org.valdano.app.R
import org.valdano.app.base.BaseFragment
import org.valdano.app.databinding.ForgotpasswordFragmentBinding
import org.valdano.app.utils.AlertDuration
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.forgotpassword_fragment

    val viewModel by viewModel<ForgotPasswordViewModel>()

    // Observers
    val alertsObserver = Observer<ForgotPasswordAlerts> { alerts ->
        when (alerts) {
            ForgotPasswordAlerts.ResetRequestSuccess -> {
                // The title includes the email field's current text, and the alert's action opens
                // an email client. Nothing shows when appAlertService is null.
                this.appAlertService?.showAlert(AlertType.Success, getString(R.string.forgot_password_success_title, emailEditText.text.toString()), getString(R.string.forgot_password_success_text), getString(R.string.open_app), { openEmailClient() }, AlertDuration.Long, false)
            }
            ForgotPasswordAlerts.ResetRequestError -> {
                this.appAlertService?.showAlert(AlertType.Error, message = getString(R.string.error_generic_unknown))
            }
        }
    }

    val stateObserver = Observer<ForgotPasswordState> { state ->
        Logger.d(state.toString())

        submitButton.setLoading(state.isLoading, viewLifecycleOwner)

        // Errors appear only while showErrors is set. With showErrors on, a valid email clears the
        // error.
        if (state.showErrors) {
            emailInputLayout.setError(if (!state.isEmailValid) getString(R.string.error_invalid_email) else null)
        } else {
            emailInputLayout.setError(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarWithNavController(toolbar, findNavController())
        toolbar.title = getString(R.string.forgotpassword_screen_title)

        viewModel.state().observe(viewLifecycleOwner, stateObserver)
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)

        // Setting lifecycleOwner lets LiveData expressions in the layout update. The binding
        // shares the same view model instance as the observers above.
        ForgotpasswordFragmentBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@ForgotPasswordFragment.viewModel
        }

        submitButton.setOnClickListener {
            it.context.hideKeyboard(it)
            viewModel.submit()
        }
        // Any editor action submits and returns true to consume the event, matching the button's
        // click path.
        emailEditText.setOnEditorActionListener(c@ { v, _, _ ->
            v.context.hideKeyboard(v)
            viewModel.submit()
            return@c true
        })
    }
}
