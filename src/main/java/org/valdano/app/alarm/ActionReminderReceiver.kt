/*
 * Handles reminder broadcasts whose "action" extra picks one of two paths. The show path builds
 * and posts a notification keyed by the action id, then removes that reminder from the user
 * repository. Tapping the notification sends a broadcast back to this same receiver on the open
 * path. The open path starts AppActivity with extras that point it at the actions screen for that
 * id.
 */
package org.valdano.app.alarm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import org.valdano.app.R
import org.valdano.app.RequestCode
import org.valdano.app.activity.AppActivity
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActionReminderReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Extra keys and values shared by both paths; the value under ACTION selects the branch in
     * onReceive.
     */
    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_ID = "id"
        const val ACTION = "action"
        const val ACTION_SHOW_NOTIFICATION = "showNotification"
        const val ACTION_OPEN_NOTIFICATION = "openNotification"
    }

    private fun getNotification(
        context: Context,
        id: Int,
        title: String
    ): Notification {
        val intent = Intent(context, ActionReminderReceiver::class.java)
        intent.putExtra(ACTION, ACTION_OPEN_NOTIFICATION)
        intent.putExtra(EXTRA_ID, id)
        // The action id is the request code, so reminders 3 and 7 get separate PendingIntents,
        // while a repeat for 3 has its extras replaced through FLAG_UPDATE_CURRENT.
        val goToPIntent = PendingIntent.getBroadcast(
            context,
            id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Auto-cancel dismisses the notification once the user taps it.
        return NotificationCompat.Builder(context, RequestCode.CHANNEL_ID_REMINDER)
            .setContentTitle(context.getString(R.string.action_reminder_notification_title))
            .setContentText(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(title))
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setAutoCancel(true)
            .setColor(ContextCompat.getColor(context, R.color.primary_active))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(goToPIntent).build()
    }

    private fun openNotification(context: Context, intent: Intent) {
        if (intent.hasExtra(EXTRA_ID)) {
            val id = intent.getIntExtra(EXTRA_ID, 0)
            Logger.i("Opening Scheduled Notification for action $id")
            val actionIntent = Intent(context, AppActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
                // reuses an AppActivity already on the stack.
                flags =
                    (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("goTo", "actions")
                // The id is sent as text, so 42 arrives as "42".
                putExtra("contentId", id.toString())
            }
            context.startActivity(actionIntent)
        }
    }

    private fun showNotification(context: Context, intent: Intent) {
        if (intent.hasExtra(EXTRA_ID) && intent.hasExtra(EXTRA_TITLE)) {
            val id = intent.getIntExtra(EXTRA_ID, 0)
            // A null title falls back to this fixed text.
            val title = intent.getStringExtra(EXTRA_TITLE) ?: "Everyday Impact"
            Logger.i("Showing Scheduled Notification for action $id: $title")

            val notification = getNotification(context, id, title)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Posting under the same id replaces any notification already shown for that action.
            notificationManager.notify(id, notification)

            val userRepository: UserRepository by inject()
            // Runs only after the notification is posted.
            userRepository.removeActionReminder(id)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing or unknown action value matches neither branch, so nothing happens.
        val action = intent.getStringExtra(ACTION)
        if (action == ACTION_SHOW_NOTIFICATION) {
            showNotification(context, intent)
        } else if (action == ACTION_OPEN_NOTIFICATION) {
            openNotification(context, intent)
        }
    }
}
