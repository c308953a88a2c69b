/*
 * Reads one category's referral cap and earned points from a ReferredUsersResponse, looked up with
 * the category id as a string key.
 */
package org.valdano.data.model.user

class ReferredFriends(
    private val categoryId: Int,
    private val referredUsersResponse: ReferredUsersResponse ) {

    val maxPoints: Int
        get() {
            val rule = referredUsersResponse.referredRules[categoryId.toString()]
            return rule?.maxReferralPoints ?: 0
        }

    val points: Int
        get() {
            val category = referredUsersResponse.referredCategories[categoryId.toString()]
            return category?.points ?: 0
        }

    /**
     * Missing entries count as 0, so with no rule any non-negative points count as reached.
     */
    fun isMaxReferralReached(): Boolean {
        return points >= maxPoints
    }
}
