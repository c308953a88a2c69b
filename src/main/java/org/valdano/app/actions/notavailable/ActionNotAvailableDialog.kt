/*
 * Shows a dialog saying an action is not available yet, with a switch to schedule or cancel a
 * wake-up alarm for when it becomes available. The view model loads the saved reminder, and the
 * switch shows that state through onScheduled. Toggling the switch calls the view model's
 * schedule, which saves or deletes the reminder and then posts add or remove events.
 * scheduledActionReminder and removeActionReminder receive those events and set or cancel an
 * AlarmManager broadcast to ActionReminderReceiver, keyed by the action id.
 */
package org.valdano.app.actions.notavailable

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import org.valdano.app.R
import org.valdano.app.alarm.ActionReminderReceiver
import org.valdano.app.base.BaseDialogFragment
import org.valdano.app.push.MessagingService
import org.valdano.app.utils.extensions.toActionAvailableString
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionReminder
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActionNotAvailableDialog : BaseDialogFragment() {

    override val layoutId: Int
        get() = R.layout.action_not_available_dialog
    private lateinit var messagingService: MessagingService
    private lateinit var alarmManager: AlarmManager

    val viewModel: ActionNotAvailableViewModel by viewModel()
    private val args: ActionNotAvailableDialogArgs by navArgs()

    private val action
        get() = args.action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messagingService = MessagingService()
        // This is fetched in onCreate, before any observer is attached in onViewCreated, so the
        // lateinit field is already set when a reminder event arrives.
        alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager

        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // This must be assigned before getScheduledNotifications, because that method reads the
        // view model's lateinit action inside its coroutine.
        viewModel.action = action
        viewModel.getScheduledNotifications()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initObservers()
    }

    private fun initObservers() {
        viewModel.scheduled.observe(viewLifecycleOwner, ::onScheduled)
        viewModel.addReminder.observe(viewLifecycleOwner, ::scheduledActionReminder)
        viewModel.removeReminder.observe(viewLifecycleOwner, ::removeActionReminder)
    }

    private fun initView() {
        view?.findViewById<TextView>(R.id.textHeadline)!!.text = buildTitle()
        view?.findViewById<MaterialButton>(R.id.buttonOk)!!.setOnClickListener { dismiss() }
        view?.findViewById<Switch>(R.id.switchNotification)!!.setOnCheckedChangeListener { _, isChecked ->
            viewModel.schedule(isChecked)
        }
    }

    fun onScheduled(scheduled: Boolean) {
        val switch = view?.findViewById<Switch>(R.id.switchNotification)!!

        // The listener is detached while the state is set from code. Otherwise, setting isChecked
        // would call schedule and save or remove the reminder again. It is reattached afterwards.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = scheduled
        switch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.schedule(isChecked)
        }
    }

    fun removeActionReminder(pair: Pair<Action, ActionReminder>) {
        // This cancels the alarm for that action because createPendingIntent rebuilds an equal
        // intent with the same request code, the action id. Extras do not take part in
        // PendingIntent matching.
        alarmManager.cancel(createPendingIntent(pair))
    }

    fun scheduledActionReminder(pair: Pair<Action, ActionReminder>) {
        // The stored timestamp is a LocalDateTime string with no zone, so it is read as wall-clock
        // time in the device's current default zone. RTC_WAKEUP then fires at that epoch time even
        // if the device is asleep.
        val actionAvailableInstant = LocalDateTime.parse(pair.second.timestamp).toInstant(TimeZone.currentSystemDefault())
        val dateInMillis = actionAvailableInstant.toEpochMilliseconds()
        alarmManager.set(AlarmManager.RTC_WAKEUP, dateInMillis, createPendingIntent(pair))
    }

    private fun createPendingIntent(pair: Pair<Action, ActionReminder>): PendingIntent {
        val intent = Intent(context, ActionReminderReceiver::class.java)
        intent.putExtra("action", "showNotification")
        intent.putExtra("id", pair.first.id)
        intent.putExtra("title", pair.first.displayTitle)
        // The request code is the action id, which gives one pending broadcast per action.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing broadcast instead of creating a
        // second one.
        return PendingIntent.getBroadcast(context, pair.first.id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun buildTitle() = buildString {
        append(getString(R.string.timed_action_dialog_title_prefix))

        // The title is the prefix, then an optional weekdays phrase, then an optional time range,
        // each joined by a single space.
        action.takeIf(Action::weekDaysOnly)?.let {
            append(" ")
            append(getString(R.string.timed_action_dialog_title_only_weekdays))
        }

        action.availability?.let { availability ->
            if (availability.openTime != null && availability.closeTime != null) {
                append(" ")
                append(
                    String.format(
                        getString(R.string.timed_action_dialog_title_between),
                        availability.openTime!!.toActionAvailableString(requireContext()),
                        availability.closeTime!!.toActionAvailableString(requireContext())
                    )
                )
            }
        }
    }
}
