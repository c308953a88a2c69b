/*
 * Runs a phone-call action on screen: the user enters a number, the fragment asks for
 * READ_PHONE_STATE, passes the number to CallActionViewModel, and then reports telephony
 * call-state changes back to it. The view model drives the screen through LiveData (state, alerts,
 * call alerts, loading), observed from onViewCreated. handleState swaps between the phone-entry
 * container and the call-notes container. The call-state listener is registered when the state
 * reaches PreparingCall and unregistered in onDestroy. A TakeActionCompleted alert clears the
 * current notification and finishes the fragment with its result.
 */
package org.valdano.app.actions.take.call

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.eazypermissions.common.model.PermissionResult
import com.eazypermissions.coroutinespermission.PermissionManager
import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.valdano.app.R
import org.valdano.app.RequestCode
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.databinding.CallActionFragmentBinding
import org.valdano.app.utils.AlertDuration
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.app.utils.extensions.isPermissionGranted
import org.valdano.app.utils.extensions.visible
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.action.Action
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CallActionFragment : BaseActionTypeFragment() {

    /**
     * Read from the arguments written by newInstance; if the fragment was created without them,
     * the !! throws on first access.
     */
    private val action: Action by lazy {
        requireArguments().getParcelable(actionKey)!!
    }
    /**
     * Lazy because requireActivity only works once the fragment is attached; the nav controller
     * comes from the activity's appNavHostFragment, not from this fragment's own view.
     */
    private val navigator: ActionsNavigator by lazy {
        ActionsNavigator(requireActivity().findNavController(R.id.appNavHostFragment), resultFragmentManager)
    }

    /**
     * Nullable: newInstance may store a null ActionDetailParams, and arguments itself may be
     * absent.
     */
    private val params: ActionDetailParams? by lazy {
        arguments?.getParcelable(actionDetailParamsKey)
    }

    /**
     * Koin builds the view model with navigator, action and params, so the first use of viewModel
     * forces all three lazy properties and must come after the fragment is attached and has its
     * arguments.
     */
    val viewModel: CallActionViewModel by viewModel { parametersOf(
            navigator,
            action,
            params)
    }

    companion object {
        const val TAG = "CallActionFragment"
        private const val actionKey = "action"
        private const val actionDetailParamsKey = "actionDetailParams"

        /**
         * Writes both values under the same keys the lazy properties read back; actionDetailParams
         * may be null.
         */
        fun newInstance(action: Action, actionDetailParams: ActionDetailParams?) = CallActionFragment().apply {
            val args = Bundle()
            args.putParcelable(actionKey, action)
            args.putParcelable(actionDetailParamsKey, actionDetailParams)
            arguments = args
        }
    }

    override val layoutId: Int = R.layout.call_action_fragment

    /**
     * Kept as fields so each LiveData gets one fixed observer instance, each forwarding to the
     * matching handle method.
     */
    private val alertsObserver = Observer<TakeActionAlert> { handleAlert(it) }
    private val callAlertsObserver = Observer<CallActionAlert> { event -> handleCallAlert(event) }
    private val stateObserver = Observer<CallActionState> { handleState(it) }

    /**
     * Lazy so registerCallListener and unRegisterCallListener pass the same object to
     * TelephonyManager.listen; stopping with LISTEN_NONE only affects the instance that was
     * registered.
     */
    private val phoneStateListener: PhoneStateListener by lazy {
        object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                super.onCallStateChanged(state, incomingNumber)
                Logger.i("++ onCallStateChanged $state ++")
                // Only RINGING and IDLE reach the view model; OFFHOOK and any other state are
                // logged and otherwise ignored.
                when (state) {
                    TelephonyManager.CALL_STATE_RINGING -> {
                        viewModel.phoneRinging()
                    }
                    TelephonyManager.CALL_STATE_IDLE -> {
                        viewModel.phoneIdle()
                    }
                }
            }
        }
    }

    /**
     * Picker validity changes go to viewModel.setValidPhoneNumber, which feeds the isValid
     * LiveData that handleState uses to show or hide the start button.
     */
    private fun initListeners() {
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener { finishFromBack(it) }
        requireView().findViewById<CountryCodePicker>(R.id.countryCodePicker).apply {
            setPhoneNumberValidityChangeListener { isValid -> applyPhoneNumberValidity(isValid) }
        }
    }

    /**
     * Bound to viewLifecycleOwner, so these observers are removed when the view is destroyed, even
     * though the fragment itself may live on.
     */
    private fun initObservers() {
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.callAlerts.observe(viewLifecycleOwner, callAlertsObserver)
        viewModel.state().observe(viewLifecycleOwner, stateObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, Observer<Boolean> { applyLoading(it) })

    }

    /**
     * The as? cast yields null when there is no activity or the service is not a TelephonyManager;
     * in that case nothing is registered and only an error is logged.
     */
    private fun registerCallListener() {
        val telephonyManager = activity?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } else {
            Logger.e("Couldn't register Phone State Listener")
        }
    }

    /**
     * Permission state is read before the request so the GivesPermission analytics event is
     * tracked only when the permission was newly granted, not when it was already held.
     */
    fun startCallAndPermissions() {
        val alreadyHasPermission = context?.isPermissionGranted(Manifest.permission.READ_PHONE_STATE) ?: false

        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the permission request is answered
            when (val permissionResult = PermissionManager.requestPermissions(this@CallActionFragment, RequestCode.PERMISSION_CALL_REQUEST_CODE, Manifest.permission.READ_PHONE_STATE)) {
                is PermissionResult.PermissionGranted -> {
                    Logger.i("Phone Permission is Granted")
                    // If the picker has no full number, an empty string is passed and the view
                    // model decides how to treat it.
                    viewModel.startCall(requireView().findViewById<CountryCodePicker>(R.id.countryCodePicker).fullNumberWithPlus ?: "")
                    if (!alreadyHasPermission) {
                        Analytics.instance.track(AnalyticsEvent(AnalyticsEvent.Name.GivesPermission, AnalyticsEvent.Property.Permission, AnalyticsEvent.Value.Phone))
                    }
                }
                is PermissionResult.PermissionDeniedPermanently -> {
                    // When denial is permanent, asking again cannot show a prompt, so the alert's
                    // action opens the app settings instead.
                    Logger.i("Phone Permission Denied Permanently")
                    appAlertService?.showAlert(type = AlertType.Error,
                        message = getString(R.string.call_permission_rationale_permanently_denied),
                        actionText = getString(R.string.open_app),
                        callback = { openAppSettings() },
                        alertDuration = AlertDuration.Long)
                }
                is PermissionResult.ShowRational -> {
                    Logger.i("Phone Permission showing Rationale")
                    // Shows the rationale; the permission is asked for again only if the user
                    // chooses to allow it.
                    appAlertService?.showAlert(type = AlertType.Error,
                        message = getString(R.string.call_permission_rationale),
                        actionText = getString(R.string.allow_permission_button),
                        callback = { startCallAndPermissions() })
                }
                is PermissionResult.PermissionDenied -> {
                    // Plain denial shows the same rationale alert; its action reruns this whole
                    // method, so the permission is requested again before any call starts.
                    Logger.i("Phone Permission is Denied")
                    appAlertService?.showAlert(type = AlertType.Error,
                        message = getString(R.string.call_permission_rationale),
                        actionText = getString(R.string.allow_permission_button),
                        callback = { startCallAndPermissions() })
                }
            }
        }
    }

    /**
     * Mirrors registerCallListener: same lookup and the same lazy listener, with LISTEN_NONE to
     * stop updates.
     */
    private fun unRegisterCallListener() {
        val telephonyManager = activity?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        } else {
            Logger.e("Couldn't unregister Phone State Listener")
        }
    }

    /**
     * The listener is removed only when the fragment is destroyed, not when its view is, so
     * call-state updates can still reach the view model while the view is gone.
     */
    override fun onDestroy() {
        unRegisterCallListener()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the binding is set up; viewLifecycleOwner is already
        // available at this point.
        initObservers()

        // Binds the already inflated layout and hands it the view model and the view's lifecycle
        // owner so layout expressions follow LiveData.
        val binding = CallActionFragmentBinding.bind(view)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        requireView().findViewById<TextView>(R.id.toolbarTitle).visibility = View.GONE

        initListeners()
        // Styling comes from BaseActionTypeFragment, using the optional detail params.
        styleUI(actionDetailParams = params)
    }

    /**
     * Only TakeActionCompleted is handled. A null result, or a result whose success is false,
     * shows an error using result.error or the generic message. finish runs in every case,
     * including success.
     */
    fun handleAlert(alert: TakeActionAlert) {
        when (alert) {
            is TakeActionCompleted -> {
                context?.let {
                    appAlertService?.removeCurrentNotification(it)
                }
                if(alert.result == null || alert.result?.success == false) {
                    appAlertService?.showAlert(
                        type = AlertType.Error,
                        message = alert.result?.error
                            ?: getString(R.string.error_generic_unknown)
                    )
                }
                finish(alert.result, TAG)
            }
        }
    }

    /**
     * The three error-after-call cases below also remove the current notification, matching what
     * handleAlert does on completion.
     */
    fun handleCallAlert(alert: CallActionAlert) {
        Logger.i("CallActionAlert $alert")
        when(alert) {
            is CallActionAlert.IncorrectPhoneNumber -> {
                appAlertService?.showAlert(type = AlertType.Error,
                    message = getString(R.string.call_enter_phone_number_error))
            }
            is CallActionAlert.StartCallError -> {
                appAlertService?.showAlert(type = AlertType.Error,
                    message = alert.message ?: getString(R.string.error_generic_unknown))
            }
            is CallActionAlert.CallStarted -> {
                // Waits 3500 ms after the call starts before posting the call-notes notification.
                // Launched in the view lifecycle scope, so it is cancelled if the view is
                // destroyed first; a null context also skips it.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(3500)
                    context?.let {
                        appAlertService?.sendNotification(it,
                            getString(R.string.call_notes_notification_title),
                            getString(R.string.call_notes_notification_text))
                    }
                }
            }
            is CallActionAlert.CallConversationIncorrect -> {
                appAlertService?.showAlert(type = AlertType.Error,
                    message = getString(R.string.call_action_error_incorrect_conversation))
                context?.let {
                    appAlertService?.removeCurrentNotification(it)
                }
            }
            is CallActionAlert.CallMinimumTimeNotReached -> {
                appAlertService?.showAlert(type = AlertType.Error,
                    message = getString(R.string.call_action_error_not_enough_time))
                context?.let {
                    appAlertService?.removeCurrentNotification(it)
                }
            }
            is CallActionAlert.CallEndedError -> {
                appAlertService?.showAlert(type = AlertType.Error,
                    message = getString(R.string.call_action_error_unkown))
                context?.let {
                    appAlertService?.removeCurrentNotification(it)
                }
            }
        }
    }

    /**
     * Leaves without a result; the clicked view is not used.
     */
    fun finishFromBack(view: View) {
        finish(null, "CallActionFragment")
    }

    private fun applyPhoneNumberValidity(isValid: Boolean) {
        viewModel.setValidPhoneNumber(isValid)
    }

    fun applyLoading(isLoading: Boolean) {
        // Loading state and spinner colour (primary_active) are applied to the start button, tied
        // to the view lifecycle.
        requireView().findViewById<ProgressButton>(R.id.startCallButton)
            .setLoading(isLoading, viewLifecycleOwner, requireContext().getColor(R.color.primary_active))
    }

    fun startCallClicked(view: View) {
        view.context.hideKeyboard(view)
        startCallAndPermissions()
    }

    /**
     * Any editor action starts the call, because actionId and event are ignored. Returning true
     * consumes the action so the default IME handling does not run.
     */
    private fun handleEditorAction(
        view: TextView, actionId: Int, event: KeyEvent?
    ): Boolean {
        view.context.hideKeyboard(view)
        startCallAndPermissions()
        return true
    }

    fun applyStartButtonVisibility(isVisible: Boolean) {
        requireView().findViewById<View>(R.id.startCallButton).apply { visible(isVisible) }
    }

    /**
     * Each state sets which container is visible, the header text and, after phone entry, the call
     * notes. The view model's order of states decides when the listener gets registered.
     */
    fun handleState(state: CallActionState) {
        Logger.i("CallActionState $state")
        when(state) {
            is CallActionState.EnterPhoneNumber -> {
                requireView().findViewById<RelativeLayout>(R.id.enterPhoneNumberContainer).visibility = View.VISIBLE
                requireView().findViewById<NestedScrollView>(R.id.callNotesContainer).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.header).text = getString(R.string.call_enter_phone_number_title)
                // The phone field is registered with the picker before the stored number is set,
                // so setFullNumber fills that field and validity callbacks start flowing.
                requireView().findViewById<CountryCodePicker>(R.id.countryCodePicker).registerCarrierNumberEditText(
                    requireView().findViewById<EditText>(R.id.phoneNumber)
                )
                requireView().findViewById<CountryCodePicker>(R.id.countryCodePicker).setFullNumber(state.userPhoneNumber)
                // From here on the start button's visibility follows isValid. It is hidden while
                // the entered number is reported as invalid.
                viewModel.isValid.observe(viewLifecycleOwner, Observer<Boolean> { applyStartButtonVisibility(it) })
                requireView().findViewById<ProgressButton>(R.id.startCallButton).setOnClickListener { startCallClicked(it) }
                requireView().findViewById<TextInputEditText>(R.id.phoneNumber).setOnEditorActionListener { textView, id, event -> handleEditorAction(textView, id, event) }
            }
            is CallActionState.PreparingCall -> {
                requireView().findViewById<RelativeLayout>(R.id.enterPhoneNumberContainer).visibility = View.GONE
                requireView().findViewById<NestedScrollView>(R.id.callNotesContainer).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.header).text = getString(R.string.call_preparing_title)
                requireView().findViewById<TextView>(R.id.callNotes).text = state.callNotes
                // Registering at PreparingCall, before the call is placed, lets the ringing and
                // idle transitions of that call reach the view model. Later states only update
                // text.
                registerCallListener()
            }
            is CallActionState.CallInProgress -> {
                requireView().findViewById<RelativeLayout>(R.id.enterPhoneNumberContainer).visibility = View.GONE
                requireView().findViewById<NestedScrollView>(R.id.callNotesContainer).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.header).text = getString(R.string.call_in_progress_title)
                requireView().findViewById<TextView>(R.id.callNotes).text = state.callNotes
            }
            is CallActionState.CallEnded -> {
                requireView().findViewById<RelativeLayout>(R.id.enterPhoneNumberContainer).visibility = View.GONE
                requireView().findViewById<NestedScrollView>(R.id.callNotesContainer).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.header).text = getString(R.string.call_ended_title)
                requireView().findViewById<TextView>(R.id.callNotes).text = state.callNotes
            }
        }
    }
}
