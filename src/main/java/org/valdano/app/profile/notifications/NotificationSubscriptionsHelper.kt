/*
 * Builds the fixed list of five notification categories, each with a numeric message type id and
 * its title and description strings. getMessageTypeId picks the id from one of three tables based
 * on the environment name. Each category in the returned list starts subscribed, through the data
 * class default.
 */
package org.valdano.app.profile.notifications

import org.valdano.app.R

object NotificationSubscriptionsHelper {

    // Message type ids differ per build environment; this build's environment is "production"
    private fun getMessageTypeId(messageTypes: NotificationMessageTypes): Int {
        // Each table is a when over the enum with no else, so adding a NotificationMessageTypes
        // value won't compile until every table has an id for it.
        return when {
                    "production" == "qa" -> {
                        when (messageTypes) {
                            //Qa messageTypeIds
                            NotificationMessageTypes.Digest -> 18799
                            NotificationMessageTypes.Rewards -> 18802
                            NotificationMessageTypes.Actions -> 18800
                            NotificationMessageTypes.Events -> 18801
                            NotificationMessageTypes.General -> 20059
                        }
                    }
                    "production" == "ppe" -> {
                        when (messageTypes) {
                            //PPe messageTypeIds
                            NotificationMessageTypes.Digest -> 19056
                            NotificationMessageTypes.Rewards -> 20060
                            NotificationMessageTypes.Actions -> 20061
                            NotificationMessageTypes.Events -> 20062
                            NotificationMessageTypes.General -> 20063
                        }
                    }
                    else -> {
                        //Prod messageTypeIds
                        when (messageTypes) {
                            // In this table, Digest returns 19058 and Rewards returns 20064.
                            NotificationMessageTypes.Digest -> 19058
                            NotificationMessageTypes.Rewards -> 20064
                            NotificationMessageTypes.Actions -> 20065
                            NotificationMessageTypes.Events -> 20066
                            NotificationMessageTypes.General -> 20067
                        }
                    }
        }
    }

    /**
     * Builds a new list of new objects on every call, so a caller can flip isSubscribed on its
     * items without changing the list from another call. The row order is Digest, Rewards,
     * Actions, Events, General.
     */
    fun getNotificationMessageTypes(): List<NotificationMessageType> {
        return mutableListOf<NotificationMessageType>().apply {

            // Inside apply, this is the list being filled, so the qualified this reaches the
            // helper's own method.
            add(NotificationMessageType(this@NotificationSubscriptionsHelper.getMessageTypeId(NotificationMessageTypes.Digest),
                        R.string.notifications_contentdigest_title,
                        R.string.notifications_contentdigest_description))

            add(NotificationMessageType(this@NotificationSubscriptionsHelper.getMessageTypeId(NotificationMessageTypes.Rewards),
                        R.string.notifications_rewards_title,
                        R.string.notifications_rewards_description))

            add(NotificationMessageType(this@NotificationSubscriptionsHelper.getMessageTypeId(NotificationMessageTypes.Actions),
                        R.string.notifications_actions_title,
                        R.string.notifications_actions_description))

            add(NotificationMessageType(this@NotificationSubscriptionsHelper.getMessageTypeId(NotificationMessageTypes.Events),
                        R.string.notifications_events_title,
                        R.string.notifications_events_description))

            add(NotificationMessageType(this@NotificationSubscriptionsHelper.getMessageTypeId(NotificationMessageTypes.General),
                    R.string.notifications_general_title,
                    R.string.notifications_general_description))

        }
    }

    /**
     * Keys for the id tables. The NotificationMessageType objects hold only the resolved number,
     * not this enum.
     */
    enum class NotificationMessageTypes {
        Digest,
        Rewards,
        Actions,
        Events,
        General,
    }

}
