/*
 * Holds one stored user row, where only id, points, lifetimePoints and emailConfirmed are
 * non-null, plus an Adapter that bundles the String column conversions its Country, List<Int> and
 * LoyaltyTier fields need.
 */
package org.valdano.data.entities

import com.squareup.sqldelight.ColumnAdapter
import org.valdano.data.model.common.Country
import org.valdano.data.model.user.LoyaltyTier

data class DbUser(
    val id: Int,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val address: String?,
    val gender: String?,
    val points: Int,
    val lifetimePoints: Int,
    val emailConfirmed: Boolean,
    val phoneNumber: String?,
    val postalCode: String?,
    val country: Country?,
    val completedActionIds: List<Int>?,
    val avatarUrl: String?,
    val loyaltyTier: LoyaltyTier?,
    val pointsToNextTier: Int?,
    val actionCountToNextTier: Int?,
    val nextLoyaltyTier: LoyaltyTier?
) {
    /**
     * Replaces the generated format with one labelled field per line; trimMargin strips each line
     * up to its leading '|', so the source indentation never reaches the output.
     */
    override fun toString(): String = """
  |DbUser [
  |  id: $id
  |  firstName: $firstName
  |  lastName: $lastName
  |  email: $email
  |  address: $address
  |  gender: $gender
  |  points: $points
  |  lifetimePoints: $lifetimePoints
  |  emailConfirmed: $emailConfirmed
  |  phoneNumber: $phoneNumber
  |  postalCode: $postalCode
  |  country: $country
  |  completedActionIds: $completedActionIds
  |  avatarUrl: $avatarUrl
  |  loyaltyTier: $loyaltyTier
  |  pointsToNextTier: $pointsToNextTier
  |  actionCountToNextTier: $actionCountToNextTier
  |  nextLoyaltyTier: $nextLoyaltyTier
  |]
  """.trimMargin()

    /**
     * Holds one adapter per converted column, so loyaltyTier and nextLoyaltyTier each get their
     * own even though they share a type.
     */
    class Adapter(
        public val countryAdapter: ColumnAdapter<Country, String>,
        public val completedActionIdsAdapter: ColumnAdapter<List<Int>, String>,
        public val loyaltyTierAdapter: ColumnAdapter<LoyaltyTier, String>,
        public val nextLoyaltyTierAdapter: ColumnAdapter<LoyaltyTier, String>
    )
}
