/*
 * Declares the contract for user account data: sign-in and sign-up, the stored token and location,
 * followed issues and reward categories, entered rewards, points, referrals, reminders, read
 * articles and notification settings. Values that callers observe over time come back as Flow
 * streams, while one-shot operations return a DataResult that callers branch on as success or
 * failure. Some members are suspend and others are plain functions, so only the suspend ones need
 * a coroutine to call.
 */
package org.valdano.data.repository.user

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow

import org.valdano.data.model.action.ActionReminder
import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.model.user.EnteredReward
import org.valdano.data.model.user.GdprCompliance
import org.valdano.data.model.user.ReferredFriends
import org.valdano.data.model.user.RewardRedemption
import org.valdano.data.model.user.User
import org.valdano.data.model.user.request.EmailLoginRequest
import org.valdano.data.model.user.request.EmailSignUpRequest
import org.valdano.data.model.user.request.FacebookLoginRequest
import org.valdano.data.model.user.request.UpdateUserRequest
import org.valdano.data.utils.DataResult

interface UserRepository {

    // Actions
    suspend fun followIssues(ids: List<Int>): DataResult<Unit>
    fun getActionReminder(actionId: Int): ActionReminder?
    fun addActionReminder(actionReminder: ActionReminder)
    fun removeActionReminder(actionId: Int)
    /**
     * Both parameters have defaults, so a bare enteredRewards() call is valid; implementations
     * must not redeclare these defaults, because Kotlin forbids default values on overriding
     * functions.
     */
    fun enteredRewards(
        forceRefresh: Boolean = false, refreshScope: CoroutineScope? = null
    ): Flow<List<EnteredReward>>
    fun gdprCompliance(): Flow<List<GdprCompliance>>
    fun unreadInboxMessageCount(): Flow<Int>
    /**
     * Suspends only to obtain the Flow; collecting it is a separate step.
     */
    suspend fun getReadArticlesIdsFlow(): Flow<List<Int>>
    suspend fun refreshEnteredRewards()
    suspend fun getRewardRedemption(rewardRedemptionId: Int): DataResult<RewardRedemption>
    /**
     * A Success here may still carry null, as with getReferralLink and getPoints, so check the
     * data as well as the result type.
     */
    suspend fun getReferFriends(categoryId: Int): DataResult<ReferredFriends?>
    suspend fun getRewardRedemptions(): DataResult<List<RewardRedemption>>
    suspend fun getReferralLink(): DataResult<String?>
    suspend fun getPoints(categoryId: Int): DataResult<Int?>
    
    suspend fun getFirstCampaignCompletedFlow(): Flow<Boolean>
    suspend fun setFirstCampaignCompleted(isCompleted: Boolean)
    fun setReadArticleId(articleId: Int)
    fun setGdprCompliance(gdprCompliance: GdprCompliance)
    suspend fun sendEmailConfirmation(): DataResult<Unit>


    // Notification message types
    suspend fun getUnsubscribedMessageTypeIds(): DataResult<List<Int>>
    /**
     * Takes the IDs in the same shape that getUnsubscribedMessageTypeIds returns.
     */
    suspend fun updateNotificationSubscriptions(unsubscribedMessageTypeIds: List<Int>): DataResult<Unit>

    // Follow
    suspend fun followRewardCategories(ids: List<Int>): DataResult<Unit>
    suspend fun getFollowedIssues(): DataResult<List<Issue>>
    suspend fun getFollowedRewardCategories(): DataResult<List<RewardCategory>>

    // User
    suspend fun getUserToken(): String?
    suspend fun saveUserToken(token: String): Boolean
    suspend fun getUserLocation(): Pair<Double, Double?>?
    suspend fun saveUserLocation(latitude: Double, longitude: Double)
    fun user(
        forceRefresh: Boolean = false, refreshScope: CoroutineScope? = null
    ): Flow<User?>
    suspend fun refreshUser()

    suspend fun resetPassword(email: String): DataResult<Unit>
    /**
     * These return DataResult<Unit>, so success carries no user data; the user itself is exposed
     * through user().
     */
    suspend fun emailLogin(emailLoginRequest: EmailLoginRequest): DataResult<Unit>
    suspend fun emailSignUp(emailSignUpRequest: EmailSignUpRequest): DataResult<Unit>
    suspend fun facebookLogin(facebookLoginRequest: FacebookLoginRequest): DataResult<Unit>
    suspend fun updateUser(updateUserRequest: UpdateUserRequest): DataResult<Unit>

    suspend fun logout()
    suspend fun isUserAvailable(): Boolean
}
