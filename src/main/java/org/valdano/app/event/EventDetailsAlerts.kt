/*
 * Alerts for the event detail screen: event not found, reward entered with an optional draw date,
 * or entry failed.
 */
package org.valdano.app.event

import kotlinx.datetime.LocalDateTime

sealed class EventDetailsAlerts {
    object EventNotFound : EventDetailsAlerts()
    data class RewardEntered(val drawDate: LocalDateTime?) : EventDetailsAlerts()
    data class RewardEnterError(val message: String?) : EventDetailsAlerts()
}
