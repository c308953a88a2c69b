/*
 * Declares the stored user operations: write a DbUser, delete all users, and read users back
 * either as DbUser or through a mapper that receives every column in DbUser's constructor order.
 */
package org.valdano.data.entities

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.valdano.data.model.common.Country
import org.valdano.data.model.user.LoyaltyTier

interface UserQueries : Transacter {
    public fun insertOrReplace(user: DbUser)

    public fun deleteAll()

    /**
     * The plain overload yields DbUser rows. The mapper overload lets a caller build any non-null
     * type T from the same columns without creating a DbUser in between.
     */
    public fun selectUser(): Query<DbUser>

    /**
     * Nullability follows DbUser: id, points, lifetimePoints and emailConfirmed are non-null.
     */
    public fun <T : Any> selectUser(mapper: (
            id: Int,
            firstName: String?,
            lastName: String?,
            email: String?,
            address: String?,
            gender: String?,
            points: Int,
            lifetimePoints: Int,
            emailConfirmed: Boolean,
            phoneNumber: String?,
            postalCode: String?,
            country: Country?,
            completedActionIds: List<Int>?,
            avatarUrl: String?,
            loyaltyTier: LoyaltyTier?,
            pointsToNextTier: Int?,
            actionCountToNextTier: Int?,
            nextLoyaltyTier: LoyaltyTier?
    ) -> T): Query<T>
}
