/*
 * Models a user profile read from JSON through kotlinx.serialization, with SerialName mapping
 * snake_case keys onto the Kotlin properties and a companion constant holding a fixed display
 * string.
 */
package org.valdano.data.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.model.common.Country

/**
 * Only id has no default, so only it must appear in the input; any other missing key takes its
 * default, which is null, zero or false.
 */
@Serializable
data class User(
    val id: Int,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    val email: String? = null,
    val address: String? = null,
    val gender: String? = null,
    @SerialName("available_points") val points: Int? = 0,
    @SerialName("total_earned_points") val lifetimePoints: Int? = 0,
    @SerialName("email_confirmed") val emailConfirmed: Boolean? = false,
    @SerialName("phone_number") val phoneNumber: String? = null,
    @SerialName("postal_code") val postalCode: String? = null,
    val country: Country? = null,
    @SerialName("completed_actions") val completedActionIds: List<Int>? = null,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("loyalty_tier") val loyaltyTier: LoyaltyTier? = null,
    @SerialName("points_to_next_tier") val pointsToNextTier: Int? = 0,
    @SerialName("actions_to_next_tier") val actionCountToNextTier: Int? = 0,
    @SerialName("next_loyalty_tier") val nextLoyaltyTier: LoyaltyTier? = null
){

    companion object {
        /**
         * A one-character Unicode string exposed as a compile-time constant; this class never
         * reads it.
         */
        const val over999PointsText = "\u221e"
    }
}
