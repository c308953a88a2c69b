/*
 * Shows each NotificationMessageType as a row with a title, a description and a switch. Flipping a
 * switch writes isSubscribed on that item in place and then passes the whole list to
 * itemChangeListener. list is a var, and each row reads it when it is bound and again when its
 * switch fires.
 */
package org.valdano.app.profile.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.notifications_item.view.*
import org.valdano.app.R

class NotificationsAdapter(
        var list: List<NotificationMessageType> = emptyList(),
        val itemChangeListener: (List<NotificationMessageType>) -> Unit
        ): RecyclerView.Adapter<NotificationsAdapter.NotificationMessageTypeViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(
            holder: NotificationMessageTypeViewHolder,
            position: Int) {
        // getOrNull skips binding when the position is past the end of the list, so the holder
        // keeps whatever content it showed before.
        list.getOrNull(position)?.let {

            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int): NotificationMessageTypeViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.notifications_item, parent, false)
        return NotificationMessageTypeViewHolder(view)
    }

    inner class NotificationMessageTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(notificationMessageType: NotificationMessageType) {

            itemView.title.setText(notificationMessageType.titleResId)
            itemView.description.setText(notificationMessageType.descriptionResId)
            // A recycled row still has the previous item's listener attached. Clearing it first
            // stops that listener from firing and changing the wrong item when isChecked is set.
            itemView.switchButton.setOnCheckedChangeListener(null)
            itemView.switchButton.isChecked = notificationMessageType.isSubscribed

            itemView.switchButton.setOnCheckedChangeListener { _, isChecked ->

                if (notificationMessageType.isSubscribed != isChecked) {

                    notificationMessageType.isSubscribed = isChecked
                    // Passes the whole list, not just the changed item. The items are shared
                    // objects, so the new value is already in the list.
                    itemChangeListener(list)
                }
            }

        }
    }
}
