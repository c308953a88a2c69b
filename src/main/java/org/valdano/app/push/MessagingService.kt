package org.valdano.app.push

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.valdano.app.R
import org.valdano.app.RequestCode
import org.valdano.app.activity.AppActivity
import org.valdano.app.utils.DeepLinksHelper

/**
 * Shows a received push message as a notification. Its title and body come from the notification
 * part or, for data messages, from the "title" and "body" data; a tap opens AppActivity with the
 * deep-link data (goTo, contentId, url) as extras.
 */
class MessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val body = message.notification?.body ?: data["body"] ?: return
        val title = message.notification?.title ?: data["title"] ?: getString(R.string.app_name)

        val intent = Intent(this, AppActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            listOf(DeepLinksHelper.KEY_GOTO, DeepLinksHelper.KEY_CONTENT_ID, DeepLinksHelper.KEY_URL).forEach { key ->
                data[key]?.let { putExtra(key, it) }
            }
        }
        // Each message gets its own id, so it neither replaces an earlier notification nor its extras.
        val id = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        val pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notification = NotificationCompat.Builder(this, RequestCode.CHANNEL_ID_GENERIC)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setColor(ContextCompat.getColor(this, R.color.primary_active))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        NotificationManagerCompat.from(this).notify(id, notification)
    }
}
