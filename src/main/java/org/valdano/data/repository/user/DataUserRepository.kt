/*
 * Combines a remote user API, a local store and the Iterable in-app manager behind the
 * UserRepository interface. Login and signup call the remote side first, save the returned token
 * and cache the user profile locally; the first Failure on the way is returned and stops the later
 * steps. Read-side flows always come from the local store, and an optional refresh launched in a
 * caller-supplied scope writes fresh data back into that store. An UnauthorizedError during a
 * refresh calls logout, which clears the local store, so the token and cached user then reflect a
 * signed-out state.
 */
package org.valdano.data.repository.user

import com.iterable.iterableapi.IterableApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.valdano.data.datasource.api.user.UserRemoteDataSource
import org.valdano.data.datasource.preferences.UserLocalDataSource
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
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.UnauthorizedError
import org.valdano.data.utils.logging.Logger
import kotlin.time.Duration.Companion.seconds

/**
 * Keeps no state of its own; every persisted value lives in localDataSource, so any instance
 * sharing that store sees the same user, token and cached lists.
 */
class DataUserRepository(
    private val localDataSource: UserLocalDataSource,
    private val remoteDataSource: UserRemoteDataSource,
    private val iterableApi: IterableApi,
) : UserRepository {
    override fun addActionReminder(actionReminder: ActionReminder) =
        localDataSource.addActionReminder(actionReminder)

    override suspend fun emailLogin(emailLoginRequest: EmailLoginRequest): DataResult<Unit> {
        return when (val userToken = remoteDataSource.emailLogin(emailLoginRequest = emailLoginRequest)) {
            is Failure -> Failure(error = userToken.error)
            is Success -> {
                // The token is saved before getUser runs, so if getUser then fails the token stays
                // stored while no user is cached, and isUserAvailable still returns true.
                saveUserToken(userToken.data)
                when (val result = remoteDataSource.getUser()) {
                    is Failure -> Failure(error = result.error)
                    is Success -> {
                        localDataSource.setUser(result.data)
                        Success(Unit)
                    }
                }
            }
        }
    }

    /**
     * Three remote steps run in a fixed order: mailbox validation, signup, then a login with the
     * same email and password to obtain a token. The first Failure returns at once, and no step
     * after it runs.
     */
    override suspend fun emailSignUp(emailSignUpRequest: EmailSignUpRequest): DataResult<Unit> {
        when (val validationResult = remoteDataSource.validateEmail(email = emailSignUpRequest.email)) {
            is Failure -> {
                Logger.i("Mailbox validation failed for email ${emailSignUpRequest.email}")
                return Failure(error = validationResult.error)
            }

            is Success -> {
                Logger.i("Mailbox validation success")
                val signupResult = remoteDataSource.emailSignUp(emailSignUpRequest = emailSignUpRequest)
                return when (signupResult) {
                    is Failure -> Failure(error = signupResult.error)
                    is Success -> {
                        Logger.i("Signup success with validation result ${validationResult.data}")
                        // The signup response's user is cached before the login call, so if that
                        // login fails the user is stored with no token, and isUserAvailable
                        // returns false.
                        localDataSource.setUser(signupResult.data)
                        when (
                            val loginResult =
                                remoteDataSource.emailLogin(
                                    emailLoginRequest =
                                        EmailLoginRequest(email = emailSignUpRequest.email, password = emailSignUpRequest.password),
                                )
                        ) {
                            is Failure -> Failure(error = loginResult.error)
                            is Success -> {
                                saveUserToken(loginResult.data)
                                Success(Unit)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun enteredRewards(
        forceRefresh: Boolean,
        refreshScope: CoroutineScope?,
    ): Flow<List<EnteredReward>> {
        // Refresh happens only when forceRefresh is true and a scope is given; with a null scope
        // the flag has no effect. The launch is not awaited, so the caller receives the local flow
        // at once and sees refreshed data only through it.
        if (forceRefresh && refreshScope != null) {
            refreshScope.launch {
                getRemoteRewards()
            }
        }
        return localDataSource.enteredRewards()
    }

    /**
     * Same order as emailLogin: store the token first, then fetch the user and cache it, returning
     * Failure if either remote call fails.
     */
    override suspend fun facebookLogin(facebookLoginRequest: FacebookLoginRequest): DataResult<Unit> {
        return when (val loginResult = remoteDataSource.facebookLogin(facebookLoginRequest = facebookLoginRequest)) {
            is Failure -> Failure(error = loginResult.error)
            is Success -> {
                saveUserToken(loginResult.data)
                when (val userResult = remoteDataSource.getUser()) {
                    is Failure -> {
                        Failure(error = userResult.error)
                    }

                    is Success -> {
                        localDataSource.setUser(userResult.data)
                        Success(Unit)
                    }
                }
            }
        }
    }

    override suspend fun followIssues(ids: List<Int>) = remoteDataSource.followIssues(ids = ids)

    override suspend fun followRewardCategories(ids: List<Int>) = remoteDataSource.followRewardCategories(ids = ids)

    override fun gdprCompliance(): Flow<List<GdprCompliance>> = localDataSource.gdprCompliance()

    override fun getActionReminder(actionId: Int): ActionReminder? = localDataSource.getActionReminder(actionId = actionId)

    override suspend fun getFirstCampaignCompletedFlow() = localDataSource.firstCampaignCompletedFlow

    override suspend fun getFollowedIssues() = remoteDataSource.getFollowedIssues()

    override suspend fun getFollowedRewardCategories() = remoteDataSource.getFollowedRewardCategories()

    override suspend fun getPoints(categoryId: Int) = remoteDataSource.getPoints(categoryId = categoryId)

    override suspend fun getReadArticlesIdsFlow() = localDataSource.readArticlesIdsFlow

    override suspend fun getReferFriends(categoryId: Int) = remoteDataSource.getReferFriends(categoryId = categoryId)

    override suspend fun getReferralLink(): DataResult<String> {
        // A stored link is returned without any network call. Only a successful remote result is
        // saved, so after a Failure the next call asks the remote side again.
        val referralLinkFromPref = localDataSource.getUserReferralLink()
        if (referralLinkFromPref != null) {
            return Success(data = referralLinkFromPref)
        } else {
            return when (val userReferralLink = remoteDataSource.getReferralLink()) {
                is Failure -> userReferralLink
                is Success -> {
                    localDataSource.setUserReferralLink(link = userReferralLink.data)
                    Success(data = userReferralLink.data)
                }
            }
        }
    }

    override suspend fun getRewardRedemption(rewardRedemptionId: Int) =
        remoteDataSource.getRewardRedemption(
            rewardRedemptionId = rewardRedemptionId,
        )

    override suspend fun getRewardRedemptions() = remoteDataSource.getRewardRedemptions()

    override suspend fun getUnsubscribedMessageTypeIds() = remoteDataSource.getUnsubscribedMessageTypeIds()

    override suspend fun getUserLocation() = localDataSource.getUserLocation()

    override suspend fun getUserToken() = localDataSource.getUserToken()

    /**
     * Availability depends only on a stored token, not on whether a user profile is cached.
     */
    override suspend fun isUserAvailable(): Boolean {
        val userToken = getUserToken()
        val isAvailable = userToken != null
        return isAvailable
    }

    override suspend fun logout() {
        val userToken = getUserToken()
        // The remote logout is attempted only when a token exists. Its failure is only logged, and
        // clearAll runs in every case, so local sign-out never waits on a successful network call.
        if (userToken != null) {
            when (val logoutResult = remoteDataSource.logout()) {
                is Failure -> logoutResult.error?.let { Logger.e(it, "Error logging out") }
                is Success -> {}
            }
        }
        localDataSource.clearAll()
    }

    /**
     * Unlike the refresh inside enteredRewards, this suspends until the remote fetch and the local
     * write finish.
     */
    override suspend fun refreshEnteredRewards() = getRemoteRewards()

    override suspend fun refreshUser() = getRemoteUser()

    override fun removeActionReminder(actionId: Int) = localDataSource.removeActionReminder(actionId = actionId)

    override suspend fun resetPassword(email: String) = remoteDataSource.resetPassword(email = email)

    override suspend fun saveUserLocation(
        latitude: Double,
        longitude: Double,
    ) = localDataSource.saveUserLocation(latitude = latitude, longitude = longitude)

    override suspend fun saveUserToken(token: String) = localDataSource.saveUserToken(token = token)

    override suspend fun sendEmailConfirmation() = remoteDataSource.sendEmailConfirmation()

    override suspend fun setFirstCampaignCompleted(isCompleted: Boolean) =
        localDataSource.setFirstCampaignCompleted(isFinished = isCompleted)

    override fun setGdprCompliance(gdprCompliance: GdprCompliance) = localDataSource.setGdprCompliance(gdprCompliance = gdprCompliance)

    override fun setReadArticleId(articleId: Int) = localDataSource.addReadArticleId(articleId = articleId)

    // Polls the inbox unread count every five seconds while the collector is active
    override fun unreadInboxMessageCount(): Flow<Int> =
        flow {
            while (currentCoroutineContext().isActive) {
                val count = iterableApi.getInAppManager().getUnreadInboxMessagesCount()
                emit(count)
                // The count is emitted before the first delay, so a new collector gets a value
                // immediately. Five seconds converts to 5000 milliseconds here.
                delay(5.seconds.inWholeMilliseconds)
            }
        }

    override suspend fun updateNotificationSubscriptions(unsubscribedMessageTypeIds: List<Int>): DataResult<Unit> =
        remoteDataSource.updateNotificationSubscriptions(unsubscribedMessageTypeIds = unsubscribedMessageTypeIds)

    override suspend fun updateUser(updateUserRequest: UpdateUserRequest): DataResult<Unit> {
        return when (val updateUserResult = remoteDataSource.updateUser(updateUserRequest = updateUserRequest)) {
            is Failure -> Failure(error = updateUserResult.error)
            is Success -> {
                // The cached user is replaced with the server's response to the update, not with
                // the request's fields, so any values the server changes are what the local flow
                // shows.
                localDataSource.setUser(updateUserResult.data)
                Success(Unit)
            }
        }
    }

    override fun user(
        forceRefresh: Boolean,
        refreshScope: CoroutineScope?,
    ): Flow<User?> {
        // Same rule as enteredRewards: the refresh runs only with forceRefresh true and a non-null
        // scope, and it is launched without waiting. The returned flow is always the local one.
        if (forceRefresh && refreshScope != null) {
            refreshScope.launch {
                getRemoteUser()
            }
        }
        return localDataSource.user()
    }

    /**
     * On Success the fetched list is handed to addEnteredRewards. A Failure with a null error is
     * dropped without logging or logout. Only an UnauthorizedError triggers logout, which still
     * tries the remote logout if a token is stored and then clears all local data.
     */
    private suspend fun getRemoteRewards() {
        when (val rewards = remoteDataSource.getEnteredRewards()) {
            is Failure -> {
                val exception = rewards.error
                if (exception != null) {
                    Logger.w(exception, "Error getting entered rewards from API")
                    if (exception is UnauthorizedError) {
                        logout()
                    }
                }
            }

            is Success -> localDataSource.addEnteredRewards(rewards.data)
        }
    }

    /**
     * Mirrors getRemoteRewards for the profile: Success overwrites the cached user, and an
     * UnauthorizedError signs the user out locally.
     */
    private suspend fun getRemoteUser() {
        when (val user = remoteDataSource.getUser()) {
            is Failure -> {
                val exception = user.error
                if (exception != null) {
                    Logger.w(exception, "Error getting user from API")
                    if (exception is UnauthorizedError) {
                        logout()
                    }
                }
            }

            is Success -> localDataSource.setUser(user.data)
        }
    }
}
