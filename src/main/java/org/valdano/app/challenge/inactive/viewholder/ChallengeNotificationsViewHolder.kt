/*
 * Inflates the request-notifications page and, on bind, wires its enable and skip buttons to the
 * page's two callbacks; it holds no other state.
 */
package org.valdano.app.challenge.inactive.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import org.valdano.app.R
import org.valdano.app.challenge.inactive.InactiveChallengePage

internal class ChallengeNotificationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context)
        .inflate(R.layout.challenge_request_notifications_page, parent, false))

    /**
     * with(itemView) makes findViewById search this item's view, and the listeners are replaced on
     * each bind, so a recycled holder calls the current page's callbacks.
     */
    fun bind(notifications: InactiveChallengePage.Notifications) = with(itemView) {
        findViewById<MaterialButton>(R.id.enableNotificationsButton).setOnClickListener {
            notifications.enableNotifications()
        }
        findViewById<MaterialButton>(R.id.skipNotificationsButton).setOnClickListener {
            notifications.skipNotifications()
        }
    }
}
