package org.valdano.data.model.user

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.until
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.utils.tryParse

@Serializable
data class RewardRedemption(
    val id: Int,
    @SerialName("reward") val rewardId: Int,
    @SerialName("win_date") val winDateString: String? = null,
    @SerialName("expiry_date") val offerExpirationDateString: String? = null,
    @SerialName("status") val statusString: String? = null,
    @SerialName("offer_code") val offerCode: OfferCode? = null,
) {

    val offerExpirationDate: LocalDateTime?
        get() = LocalDateTime.tryParse(offerExpirationDateString)

    val winDate: LocalDateTime?
        get() = LocalDateTime.tryParse(winDateString)

    /**
     * Calculates the number of days left to claim a reward before it expires.
     *
     * @return The number of days left to claim before the expiration date as Int, or null if expiration date is not available
     */
    val daysLeftToClaimBeforeExpiration: Int? get() {
        val expirationDate = offerExpirationDate ?: return null
        // The expiry string has no zone, so it is read in the device's zone, and the same value
        // can give different instants on different devices.
        val expirationInstant = expirationDate.toInstant(TimeZone.currentSystemDefault())
        val currentInstant = java.time.Clock.systemUTC().instant().toKotlinInstant()
        // Counting from expiry to now is negative while the offer is open, in whole days only: 36
        // hours ahead gives -1.
        val daysDifference = expirationInstant.until(currentInstant, DateTimeUnit.DAY, TimeZone.currentSystemDefault()).toInt()
        // After negation, the result is positive before expiry, 0 in the last day, and negative
        // once expired.
        return -daysDifference
    }

    @Serializable
    data class OfferCode(
        @SerialName("code") val code: String? = null,
        @SerialName("is_used") val isUsed: Boolean? = null
    )
}
