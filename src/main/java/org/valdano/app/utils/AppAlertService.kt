/*
 * Gives user feedback for one activity in three ways: a system notification that reopens
 * AppActivity, an in-app alert banner built from a layout and a config object, and a Material
 * Snackbar. sendNotification and removeCurrentNotification share one fixed id, so they act on a
 * single notification slot. showAlert fills the config from its arguments, builds the banner, and
 * either adds its container straight to a root view or passes it to an alert already showing
 * there, after retiring one older alert beneath that one. showSnackbar ignores the constructor's
 * view and uses the view it is given.
 */
package org.valdano.app.utils

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.text.util.Linkify
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import ni.c_2
import ni.e_2
import ni.f_2
import org.valdano.app.R
import org.valdano.app.RequestCode
import org.valdano.app.activity.AppActivity

class AppAlertService(val activity: Activity, val view: View) {

    private val durationDefault: Long = 2000
    private val durationLong: Long = 6000
    /**
     * There is one fixed id, so each sendNotification replaces the previous notification, and
     * removeCurrentNotification cancels whichever one is showing.
     */
    private val NOTIFICATION_ID: Int = 300
    /**
     * The request code and the intent never change, so each call with FLAG_UPDATE_CURRENT reuses
     * and updates one PendingIntent instead of creating another.
     */
    private val NOTIFICATION_INTENT_REQUEST_CODE: Int = 800

    fun removeCurrentNotification(context: Context) {
        // Remove current notification
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
    }

    fun sendNotification(context: Context, title: String?, text: String) {
        // Set Intent for on notification pressed opens the app (from background)
        val intent = Intent(context, AppActivity::class.java)
        // If AppActivity is already on top of its task, it receives the intent through onNewIntent
        // instead of a new instance being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        val pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Notification sound
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // On Android 8 and later, a channel with this id must already exist, or the system does
        // not show the notification. A null title falls back to the app name, BigTextStyle lets
        // long text expand past one line, and setAutoCancel removes the notification when it is
        // tapped.
        val notificationBuilder = NotificationCompat.Builder(context, RequestCode.CHANNEL_ID_REMINDER)
            .setContentTitle(title ?: context.getString(R.string.app_name))
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setColor(ContextCompat.getColor(context, R.color.primary_active))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(alarmSound)
            .setShowWhen(true)
            .setContentIntent(pendingIntent)

        // Show the notification
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    fun showAlert(type: AlertType, title: String? = null, message: String? = null, actionText: String? = null, callback: (() -> Unit)? = null, alertDuration: AlertDuration = AlertDuration.Default, autoLink: Boolean = true, cancelable: Boolean = true) {
        val config = f_2.b_2()
        // Picks the main text. If both title and message are null, it uses the generic error
        // string. If only title is null, the message becomes the main text and b is left null. For
        // example, title=null with message="Saved" gives a="Saved" and b=null.
        config.a = when {
            title == null && message == null -> activity.getString(R.string.error_generic_unknown)
            title == null -> message
            else -> title
        }

        config.b = when {
            title != null -> message
            else -> null
        }

        config.h = R.layout.view_alert
        // Links in the alert texts are only clickable when autoLink is set
        config.i = { alertView: View ->
            val tvTitle = alertView.findViewById<TextView>(R.id.tv_title)
            val tvMessage = alertView.findViewById<TextView>(R.id.tv_message)

            tvTitle.setAutoLinkMask(if (autoLink) Linkify.ALL else 0)
            tvMessage.setAutoLinkMask(if (autoLink) Linkify.ALL else 0)
        }
        // Only Success gets the success colour; every other AlertType falls through to the failure
        // colour.
        config.e = when (type) {
            AlertType.Success -> R.color.alert_success
            else -> R.color.alert_failure
        }
        config.g = Gravity.TOP
        // AlertDuration.Default picks 2000, and any other value picks 6000.
        config.f = when (alertDuration) {
            AlertDuration.Default -> this.durationDefault
            else -> this.durationLong
        }
        config.d = cancelable
        // Wraps the callback in a new lambda. A null callback leaves j null even when actionText
        // is set.
        val actionListener = callback?.let { action -> { action() } }
        config.c = actionText
        config.j = actionListener
        val banner = f_2(activity, config, null)
        // If banner.a is null, nothing is attached and no alert appears.
        banner.a?.let { container ->
            val decorView = activity.window.decorView as ViewGroup
            val contentView = decorView.findViewById(android.R.id.content) as ViewGroup

            // check if the container has been actually shown
            if (container.parent == null) {
                // get the target view for the container, which will "anchor" the alert
                val targetView = if (container.n == Gravity.BOTTOM) contentView else decorView

                // check again if the container has been actually shown
                if (container.parent == null) {
                    var alertFound: c_2? = null
                    // Scans from the topmost child (highest index) downward, and the first c_2
                    // whose B is false becomes alertFound.
                    for (i in targetView.childCount - 1 downTo 0) {
                        val child: View = targetView.getChildAt(i)
                        if (child is c_2 && !child.B) {
                            alertFound = child
                            // Searches from index 0 up to just below alertFound and retires only
                            // the lowest live c_2. It sets B to true, clears pending messages on
                            // C, passes View.INVISIBLE to a and calls c. Setting B also makes
                            // later scans skip it. For example, with live alerts X, Y and Z at
                            // indexes 0, 1 and 2, Z is found, X is retired and Y is left as it is.
                            for (x in 0..i - 1) {
                                val alertBelowAlert: View = targetView.getChildAt(x)
                                if (alertBelowAlert is c_2 && !alertBelowAlert.B) {
                                    alertBelowAlert.B = true
                                    alertBelowAlert.C.removeCallbacksAndMessages(null)
                                    alertBelowAlert.a(View.INVISIBLE)
                                    alertBelowAlert.c()
                                    break
                                }
                            }
                            break
                        }
                    }
                    // When a live alert exists, the new container is not added here. Instead, an
                    // e_2 built from the banner, the found alert's y, the target view and the
                    // container is passed to that alert's b.
                    if (alertFound != null && !alertFound.B) {
                        val existingCallback = alertFound.y
                        alertFound.b(e_2(banner, existingCallback, targetView, container))
                    } else {
                        targetView.addView(container)
                    }
                }
            }
        }
    }

    fun showSnackbar(view: View, anchorView: View? = null, text: String, duration: Int = Snackbar.LENGTH_SHORT, actionText: String? = null, callback: (() -> Unit)? = null) {
        val snackbar = Snackbar.make(view, text, duration)

        // An action button is added only when both actionText and callback are given; either one
        // alone shows a plain Snackbar.
        if (actionText != null && callback != null) {
            snackbar.setAction(actionText) { callback() }
        }

        // Remove the previous anchor (if already set) and track the new one
        if (anchorView != null) {
            snackbar.setAnchorView(anchorView)
        }

        // Show the Snackbar
        snackbar.show()
    }
}
