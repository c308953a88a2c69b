/*
 * Runs a screen where the user writes a message through a template form and submits it as an
 * action. The Action and optional detail params come from the arguments bundle, and the Action is
 * handed to the view model through Koin. Three LiveData streams from the view model drive the
 * screen. The state stream loads the template and button, take-action alerts end the screen or
 * show an error, and leave-message alerts open a share dialog. Each form change enables submit
 * only when the form is filled and within the character limit, and a click sends the form parts to
 * the view model.
 */
package org.valdano.app.actions.take.leavemessage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import kotlinx.android.synthetic.main.leave_message_action_fragment.*
import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.globaldialog.GlobalDialogParams
import org.valdano.app.globaldialog.ShareLeaveMessageImage
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.extensions.displayOrGone
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.app.utils.extensions.notBlankOrNull
import org.valdano.app.views.FormState
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.action.Action
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LeaveMessageActionFragment : BaseActionTypeFragment() {

    override val layoutId: Int = R.layout.leave_message_action_fragment

    /**
     * The non-null assertion means the fragment must carry an "action" parcelable, as newInstance
     * sets, or first access throws.
     */
    private val action by lazy { requireArguments().getParcelable<Action>(actionKey)!! }
    private val navigator by lazy {
        ActionsNavigator(requireActivity().findNavController(R.id.appNavHostFragment), resultFragmentManager)
    }
    /**
     * Null when no detail params were passed; it goes to styleUI unchanged.
     */
    private val params by lazy { arguments?.getParcelable<ActionDetailParams>(actionDetailParamsKey) }
    /**
     * The view model is built with the argument Action, so its first use also resolves action from
     * the arguments.
     */
    private val viewModel: LeaveMessageActionViewModel by viewModel { parametersOf(action) }

    private val alertsObserver = Observer(::onTakeActionAlert)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again on recreation.
        initObservers()

        backButton.setOnClickListener(::onBackClicked)
        styleUI(params)
        doneButton.setOnClickListener {
            it.context.hideKeyboard(it)
        }
        takeActionButton.setOnClickListener { onTakeActionClick() }
    }

    /**
     * Only TakeActionCompleted is handled; other alert types are ignored.
     */
    fun onTakeActionAlert(alert: TakeActionAlert) {
        if (alert is TakeActionCompleted) {
            val result = alert.result
            // Comparing with true makes a null result count as failure, which then shows the
            // generic error text.
            if (result?.success == true) {
                finish(result, TAG)
            } else {
                appAlertService?.showAlert(
                    AlertType.Error,
                    message = result?.error ?: getString(R.string.error_generic_unknown)
                )
            }
        }
    }

    fun onAlertReceived(event: LeaveMessageActionAlert) {
        when (event) {
            is LeaveMessageActionAlert.SharePledge -> {

                // When messageShareDescription is blank, the description falls back to the default
                // string.
                navigator.showGCDialog(
                    GlobalDialogParams(
                        overline = getString(R.string.leave_message_dialog_overline),
                        imageUrl = event.imageUrl,
                        title = getString(R.string.leave_message_dialog_title),
                        description = event.action.messageShareDescription.notBlankOrNull()
                                ?: getString(R.string.leave_message_dialog_description),
                        submitButtonText = event.imageUrl?.let {
                            // A non-null imageUrl gives the share-image label; with a null
                            // imageUrl, let yields null and the elvis picks the plain share text.
                            getString(R.string.leave_message_dialog_button_share_image)
                        } ?: getString(R.string.share),
                        submitButtonIcon = R.drawable.ic_share,
                        dismissButtonText = getString(R.string.leave_message_dialog_button_dismiss),
                        action = ShareLeaveMessageImage(
                            event.action,
                            event.messageText,
                            event.imageUrl
                        )
                    ),
                    lr.valdano.com.R.id.fragmentContainer
                )
            }
        }
    }

    fun onBackClicked(view: View) {
        dismiss()
    }

    private fun initObservers() {
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.leaveMessageAlerts.observe(viewLifecycleOwner, Observer(::onAlertReceived))
        viewModel.state.observe(viewLifecycleOwner, Observer(::onStateChanged))
    }

    fun onStateChanged(state: LeaveMessageActionState) {
        when (state) {
            is LeaveMessageActionState.LeaveMessage -> {
                // The title, points and button text come from the fragment's own argument action,
                // not from state.action.
                headerTitle.text = action.displayTitle

                // Zero or negative points leave the button without the points end view.
                if (action.points > 0) {
                    takeActionButton.setEndDrawable(
                        mainValue = action.points,
                        endViewType = ProgressButton.EndViewType.Points,
                        isActive = false
                    )
                }

                takeActionButton.text = action.buttonText

                // Loading is observed only after a LeaveMessage state arrives.
                viewModel.isLoading.observe(viewLifecycleOwner, Observer(::onLoadingChanged))

                headerTextView.displayOrGone(state.headerText.notBlankOrNull())

                // A null template loads an empty form.
                naturalLanguageForm.loadTemplate(state.template ?: emptyList())
                naturalLanguageForm.setOnFormStateChangedListener(::onFormStateChanged)
            }
        }
    }

    fun onLoadingChanged(isLoading: Boolean) {
        // The fragment may already be detached when the loading state arrives
        if (context != null) {
            // The safe call also covers the view being null after it is destroyed.
            takeActionButton?.setLoading(isLoading, viewLifecycleOwner)
        }
    }

    fun onTakeActionClick() {
        // This is reachable only while onFormStateChanged keeps the button enabled.
        viewModel.takeAction(naturalLanguageForm.getFormParts())
    }

    @SuppressLint("SetTextI18n")
    private fun onFormStateChanged(formState: FormState) {
        Logger.d("On form state changed $formState")
        // For example, a filled form with 280 characters is enabled, and one with 281 is disabled.
        takeActionButton.isEnabled =
            formState.isFilled && formState.characterCount <= MAX_MESSAGE_LENGTH
        // With 281 characters this shows "281/280" in the secondary_active colour.
        characterCount.text = "${formState.characterCount}/$MAX_MESSAGE_LENGTH"
        characterCount.setTextColor(
            requireContext().getColor(
                if (formState.characterCount > MAX_MESSAGE_LENGTH) R.color.secondary_active
                else R.color.default_black
            )
        )
    }

    companion object {

        /**
         * Passed to finish as the identifier for the completed result.
         */
        const val TAG = "LeaveMessageActionFragment"

        /**
         * One limit is used by both the enable check and the counter text.
         */
        private const val MAX_MESSAGE_LENGTH = 280
        private const val actionKey = "action"
        private const val actionDetailParamsKey = "actionDetailParams"

        /**
         * Writes the same keys the lazy properties read; actionDetailParams may be null.
         */
        fun newInstance(action: Action, actionDetailParams: ActionDetailParams?): LeaveMessageActionFragment {
            return LeaveMessageActionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(actionKey, action)
                    putParcelable(actionDetailParamsKey, actionDetailParams)
                }
            }
        }
    }
}
