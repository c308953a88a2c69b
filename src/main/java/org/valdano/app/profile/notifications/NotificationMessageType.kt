/*
 * One notification category: its message type id, the string resources for its title and
 * description, and a mutable subscribed flag that defaults to true.
 */
package org.valdano.app.profile.notifications

import androidx.annotation.StringRes

data class NotificationMessageType(val id: Int
                              ,@StringRes val titleResId: Int
                              ,@StringRes val descriptionResId: Int
                              ,var isSubscribed: Boolean = true
)
