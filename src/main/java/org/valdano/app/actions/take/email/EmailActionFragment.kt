/*
 * Shows the screen for taking an email action. It fills the header, recipients, subject and
 * template checkbox from the Action, then renders whichever body input the view model's state asks
 * for. Koin builds the view model from the navigator, the action and the optional params. The
 * fragment forwards text edits, form changes, checkbox toggles and send clicks to the view model,
 * and reflects its flows and LiveData alerts back into the views. A successful completion
 * dismisses the fragment with its result, while failures and email-specific problems show as error
 * alerts.
 */
package org.valdano.app.actions.take.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import kotlinx.android.synthetic.main.email_action_fragment.*
import kotlinx.coroutines.flow.collect
import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.databinding.EmailActionFragmentBinding
import org.valdano.app.utils.AlertDuration
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.action.Action
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EmailActionFragment : BaseActionTypeFragment() {

    companion object {
        const val TAG = "EmailActionFragment"

        private const val actionKey = "action"
        private const val actionDetailParamsKey = "actionDetailParams"

        /**
         * Both values go into the arguments bundle, and params may be null. The action must be
         * supplied, because the action property reads it back with a non-null assertion.
         */
        fun newInstance(action: Action, actionDetailParams: ActionDetailParams?): EmailActionFragment {
            val emailActionFragment = EmailActionFragment()
            val bundle = Bundle()
            bundle.putParcelable(actionKey, action)
            bundle.putParcelable(actionDetailParamsKey, actionDetailParams)
            emailActionFragment.arguments = bundle

            return emailActionFragment
        }
    }

    /**
     * Read lazily: requireArguments throws if there are no arguments, and the !! throws if the
     * action key is absent.
     */
    private val action: Action by lazy { requireArguments().getParcelable(actionKey)!! }
    /**
     * Null when there are no arguments or when null params were passed to newInstance.
     */
    private val params: ActionDetailParams? by lazy { arguments?.getParcelable(actionDetailParamsKey) }
    /**
     * Needs the fragment to be attached to an activity that hosts appNavHostFragment. It is first
     * read when the view model is created.
     */
    private val navigator: ActionsNavigator by lazy { ActionsNavigator(Navigation.findNavController(requireActivity(), org.valdano.app.R.id.appNavHostFragment), resultFragmentManager) }
    /**
     * Koin receives navigator, action and params in that order, so creating the view model forces
     * all three lazy properties.
     */
    val viewModel: EmailActionViewModel by viewModel {
        parametersOf(navigator, action, params)
    }

    override val layoutId = R.layout.email_action_fragment

    /**
     * Keeps the watcher currently attached to bodyText so the next state can remove it first.
     * Without this, every free-form state emission would stack another watcher calling
     * validateText.
     */
    private var bodyTextWatcher: TextWatcher? = null

    /**
     * Only TakeActionCompleted is handled. Success needs result.success to be exactly true, so a
     * null result or null flag takes the error branch, which uses result.error or the generic
     * message.
     */
    val alertsObserver = Observer<TakeActionAlert> { alert ->
        when (alert) {
            is TakeActionCompleted -> {
                if (alert.result?.success == true) {
                    dismiss(alert.result)
                } else {
                    appAlertService?.showAlert(AlertType.Error, message = alert.result?.error ?: getString(R.string.error_generic_unknown))
                }
            }
        }
    }
    val emailAlertsObserver = Observer<EmailActionAlert> { alert ->
        when (alert) {
            is EmailActionAlert.NotEnoughCharacters -> {
                // The message shows how many characters are missing, for example a minimum of 50
                // with 30 typed gives 20.
                appAlertService?.showAlert(AlertType.Error, message = getString(R.string.email_text_min_chars, alert.minCharacters - alert.currentCharacters))
            }
            is EmailActionAlert.ConfirmationEmailSent -> {
                // Offers a button that calls openEmailClient, and stays on screen for the long
                // duration.
                appAlertService?.showAlert(
                    AlertType.Error,
                    title = getString(R.string.dialog_email_unconfirmed_title),
                    message = getString(R.string.dialog_email_confirmation_text, alert.email),
                    actionText = getString(R.string.open_app),
                    callback = { openEmailClient() },
                    alertDuration = AlertDuration.Long
                )
            }
            is EmailActionAlert.ConfirmationEmailError -> {
                appAlertService?.showAlert(AlertType.Error, message = getString(R.string.dialog_email_confirmationerror_text))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // are added again when it is recreated.
        with(viewModel) {
            alerts.observe(viewLifecycleOwner, alertsObserver)
            emailAlerts.observe(viewLifecycleOwner, emailAlertsObserver)
        }

        // The binding gets the view lifecycle owner so its bound LiveData updates, plus the view
        // model for layout expressions.
        val binding = EmailActionFragmentBinding.bind(view)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@EmailActionFragment.viewModel
        }

        initAction(viewModel.action)
        initListeners()
        initObservers()
    }

    private fun initAction(action: Action) {
        headerTitle.text = action.displayTitle

        // emailTo
        val toNames = action.emailToNames?.takeIf { it.isNotEmpty() } ?: action.emailToAddresses
        // toMutableList copies the list, so appending contacts below leaves the action's own list
        // unchanged.
        val recipients: MutableList<String> = toNames?.toMutableList() ?: mutableListOf()
        // Contact names from params are appended after the action's recipients, and contacts
        // without a name are dropped.
        params?.contacts?.takeIf { it.isNotEmpty() }?.mapNotNull { it.name }?.let { recipients.addAll(it) }

        // The whole recipient row is hidden when neither the action nor the contacts give any
        // name.
        emailToContainer.visible(recipients.isNotEmpty())
        emailTo.text = recipients.joinToString(separator = ", ")

        // emailSubject
        emailSubject.visible(!action.emailSubject.isNullOrBlank())
        emailSubject.text = action.emailSubject

        // useTemplate
        useTemplateCheckBox.text = action.pointsWithTemplate
            ?.takeIf { it != action.points }
            ?.let { getString(R.string.email_template_points_label, it.toInt()) } ?: getString(R.string.email_template_label)
    }

    private fun initListeners() {
        backButton.setOnClickListener {
            dismiss()
        }

        // Done only hides the keyboard and does not submit.
        doneButton.setOnClickListener {
            it.context.hideKeyboard(it)
        }

        useTemplateCheckBox.setOnCheckedChangeListener { _, checked ->
            viewModel.onUseTemplateChanged(checked)
        }
    }

    /**
     * Each flow is collected in its own coroutine on the view's lifecycle scope, and
     * launchWhenStarted pauses collection while the view is not started.
     */
    private fun initObservers() {
        with(viewModel) {
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                isLoading.collect {
                    // Skipped when the fragment has no context, so a late emission does not touch
                    // a detached fragment.
                    context?.let { ctx ->
                        sendButton.setLoading(it, viewLifecycleOwner, ContextCompat.getColor(ctx, org.valdano.app.R.color.primary_active))
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                submitEnabled.collect {
                    sendButton.isEnabled = it
                    // The text colour follows submitEnabled, so a disabled button also looks
                    // disabled.
                    sendButton.setTextColor(requireContext().getColor(if (it) org.valdano.app.R.color.primary_active else org.valdano.app.R.color.default_black_disabled))
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                state.collect {
                    onStateChanged(it)
                }
            }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                characterCount.collect {
                    onCharacterCountChanged(it)
                }
            }
        }
    }

    /**
     * A null count hides the counter. Below the minimum it shows the characters still needed,
     * otherwise the current count. For example, min 20 and current 5 shows 15 needed, and min 20
     * and current 25 shows "25".
     */
    private fun onCharacterCountChanged(count: CharacterCount?) {
        if (count == null) {
            characterCount.gone()
        } else {
            characterCount.visible()

            val charactersLeft = count.min - count.current
            if (charactersLeft > 0) {
                characterCount.text = getString(R.string.email_text_min_chars, charactersLeft)
            } else {
                characterCount.text = "${count.current}"
            }
        }
    }

    /**
     * Each state swaps the visible input and rebinds the send click. Send then reads from the
     * input that is shown and passes the template flag: false for plain free form, true for the
     * other two states.
     */
    private fun onStateChanged(state: EmailActionState) {
        when (state) {
            is EmailActionState.FreeForm -> {
                // In plain free form the checkbox appears only when the state says a template
                // exists.
                useTemplateCheckBox.visible(state.templateAvailable)
                naturalLanguageForm.gone()
                bodyText.visible()
                // The old watcher is removed before the new one is added, so validateText runs
                // once per edit.
                bodyTextWatcher?.let { bodyText.removeTextChangedListener(it) }
                bodyText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        s?.let { viewModel.validateText(s.toString()) }
                    }
                }.also { bodyTextWatcher = it })
                // Calling setText after adding the watcher fires afterTextChanged, so validateText
                // runs on the empty body straight away.
                bodyText.setText("")
                sendButton.setOnClickListener {
                    viewModel.takeAction(bodyText.text.toString(), false)
                }
            }
            is EmailActionState.FreeFormWithTemplate -> {
                useTemplateCheckBox.visible()
                naturalLanguageForm.gone()
                bodyText.visible()
                bodyTextWatcher?.let { bodyText.removeTextChangedListener(it) }
                bodyText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        s?.let { viewModel.validateText(it.toString()) }
                    }
                }.also { bodyTextWatcher = it })
                // Loading the template through setText also validates it at once via the new
                // watcher.
                bodyText.setText(state.templateText)
                sendButton.setOnClickListener {
                    viewModel.takeAction(bodyText.text.toString(), true)
                }
            }
            is EmailActionState.NaturalLanguageForm -> {
                useTemplateCheckBox.visible()
                bodyText.gone()
                naturalLanguageForm.visible()
                naturalLanguageForm.loadTemplate(state.parts)
                // Form changes are validated through the view model, and send submits the text the
                // form assembles.
                naturalLanguageForm.setOnFormStateChangedListener { viewModel.validateNaturalLanguageForm(it) }
                sendButton.setOnClickListener {
                    viewModel.takeAction(naturalLanguageForm.getText(), true)
                }
            }
        }
    }
}
