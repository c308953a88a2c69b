/*
 * Converts users between the model User and the database row DbUser, copying each field to the
 * field of the same name. On the way to the database, null points and lifetimePoints become 0 and
 * null emailConfirmed becomes false. The reverse direction copies every field unchanged, so a
 * round trip turns those nulls into 0 or false.
 */
package org.valdano.data.utils.mapper

import org.valdano.data.entities.DbUser
import org.valdano.data.model.user.User

object UserMapper {

    /**
     * For example, a user with points null and lifetimePoints 250 is stored as 0 and 250. Country,
     * completedActionIds and both loyalty tiers are passed through as objects here;
     * GCSQLAdapters.userAdapter turns them into text columns.
     */
    fun mapToDbUser(user: User): DbUser =
        DbUser(
            id = user.id,
            firstName = user.firstName,
            lastName = user.lastName,
            email = user.email,
            address = user.address,
            gender = user.gender,
            points = user.points ?: 0,
            lifetimePoints = user.lifetimePoints ?: 0,
            emailConfirmed = user.emailConfirmed ?: false,
            phoneNumber = user.phoneNumber,
            postalCode = user.postalCode,
            country = user.country,
            completedActionIds = user.completedActionIds,
            avatarUrl = user.avatarUrl,
            loyaltyTier = user.loyaltyTier,
            pointsToNextTier = user.pointsToNextTier,
            actionCountToNextTier = user.actionCountToNextTier,
            nextLoyaltyTier = user.nextLoyaltyTier
        )

    /**
     * No defaults are applied in this direction; each DbUser value is handed straight to User.
     */
    fun mapFromDbUser(dbUser: DbUser): User =
        User(
            id = dbUser.id,
            firstName = dbUser.firstName,
            lastName = dbUser.lastName,
            email = dbUser.email,
            address = dbUser.address,
            gender = dbUser.gender,
            points = dbUser.points,
            lifetimePoints = dbUser.lifetimePoints,
            emailConfirmed = dbUser.emailConfirmed,
            phoneNumber = dbUser.phoneNumber,
            postalCode = dbUser.postalCode,
            country = dbUser.country,
            completedActionIds = dbUser.completedActionIds,
            avatarUrl = dbUser.avatarUrl,
            loyaltyTier = dbUser.loyaltyTier,
            pointsToNextTier = dbUser.pointsToNextTier,
            actionCountToNextTier = dbUser.actionCountToNextTier,
            nextLoyaltyTier = dbUser.nextLoyaltyTier
        )

}
