package org.valdano.data.entities

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.valdano.data.model.common.Country
import org.valdano.data.model.user.LoyaltyTier

/**
 * Extends Transacter so deleteAll and insertOrReplace can run in one transaction.
 */
interface UserQueries : Transacter {
    public fun insertOrReplace(user: DbUser)

    public fun deleteAll()

    public fun selectUser(): Query<DbUser>

    /**
     * Every mapper parameter is nullable, including points and email_confirmed, which DbUser keeps
     * non-null; a mapper building DbUser must choose how to handle null.
     */
    public fun <T : Any> selectUser(mapper: (
            id: Int?,
            first_name: String?,
            last_name: String?,
            email: String?,
            address: String?,
            gender: String?,
            points: Int?,
            lifetime_points: Int?,
            email_confirmed: Boolean?,
            phone_number: String?,
            postal_code: String?,
            country: Country?,
            completed_action_ids: List<Int>?,
            avatar_url: String?,
            loyalty_tier: LoyaltyTier?,
            points_to_next_tier: Int?,
            actions_count_to_next_tier: Int?,
            next_loyalty_tier: LoyaltyTier?
    ) -> T): Query<T>
}
