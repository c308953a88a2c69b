/*
 * Wraps each user-account request to the backend in a suspend function that switches to the
 * injected coroutineContext, sends the call through httpClient and returns a DataResult instead of
 * throwing. Ktor picks the response type from the declared type of the receiving variable. Every
 * method catches Throwable and usually hands it to mapToError. Login, sign-up and user update
 * first try to read a ClientRequestException body as field-level validation messages, and fall
 * back to NetworkError with the exception message when that body cannot be parsed. Email
 * validation is delegated whole to validateEmailWithTimeout.
 */
package org.valdano.data.datasource.api.user

import io.ktor.client.HttpClient
import io.ktor.client.features.ClientRequestException
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlinx.coroutines.withContext
import org.valdano.data.datasource.api.RemoteDataSource
import org.valdano.data.datasource.api.user.response.ApiLoginResponse
import org.valdano.data.model.common.ApiResponse
import org.valdano.data.model.common.Paginated
import org.valdano.data.model.common.request.FollowRequest
import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory
import org.valdano.data.model.user.EnteredReward
import org.valdano.data.model.user.PointsCategoryResponse
import org.valdano.data.model.user.ReferredFriends
import org.valdano.data.model.user.ReferredUsersResponse
import org.valdano.data.model.user.RewardRedemption
import org.valdano.data.model.user.User
import org.valdano.data.model.user.request.EmailLoginRequest
import org.valdano.data.model.user.request.EmailSignUpRequest
import org.valdano.data.model.user.request.FacebookLoginRequest
import org.valdano.data.model.user.request.ForgotPasswordRequest
import org.valdano.data.model.user.request.NotificationsSubscriptionRequest
import org.valdano.data.model.user.request.UpdateUserRequest
import org.valdano.data.model.user.response.CreateUserResponse
import org.valdano.data.model.user.response.NotificationsSubscriptionResponse
import org.valdano.data.model.user.response.ReferralLinkResponse
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.EmptyToken
import org.valdano.data.utils.Endpoints
import org.valdano.data.utils.Failure
import org.valdano.data.utils.LoginValidationError
import org.valdano.data.utils.NetworkError
import org.valdano.data.utils.Success
import org.valdano.data.utils.UserValidationError
import org.valdano.data.utils.toSerializable
import kotlin.coroutines.CoroutineContext

/**
 * Every method runs its work inside withContext(coroutineContext), so callers may call it from any
 * dispatcher. The request methods below send their calls through httpClient.
 */
class UserRemoteDataSource(
    private val coroutineContext: CoroutineContext,
    private val httpClient: HttpClient,
    internal val mailboxlayerClient: HttpClient,
    private val iterableClient: HttpClient
) : RemoteDataSource {
    /**
     * Returns the session token string on success. A response that arrives without error but has a
     * null token becomes Failure(EmptyToken), so callers can tell a missing token apart from a
     * transport error.
     */
    suspend fun emailLogin(emailLoginRequest: EmailLoginRequest): DataResult<String> {
        return withContext(coroutineContext) {
            try {
                val response: ApiLoginResponse = httpClient.post(Endpoints.Login) {
                    body = emailLoginRequest
                }
                val token = response.token
                // For example, a body of {"token": null} yields Failure(EmptyToken), and {"token":
                // "abc"} yields Success("abc").
                return@withContext token?.let { Success(token) } ?: Failure(EmptyToken)
            } catch (t: Throwable) {
                // Client errors carry field validation messages in the response body
                if (t is ClientRequestException) {
                    // On a 4xx the error body is parsed as ApiLoginResponse. Only the first
                    // message for each field is kept. The general message is the errors list
                    // joined with the default ", " separator, falling back to detail when errors
                    // is null: errors ["a", "b"] gives "a, b". A body that does not parse takes
                    // the Elvis branch and becomes NetworkError(t.message).
                    return@withContext (t.response.readText().toSerializable(ApiLoginResponse.serializer())?.run {
                        Failure(
                            LoginValidationError(
                                email = email?.firstOrNull(),
                                password = password?.firstOrNull(),
                                message = errors?.joinToString() ?: detail
                            )
                        )
                    } ?: Failure(NetworkError(t.message))) as DataResult<String>
                }
                // Any Throwable that is not a ClientRequestException, such as an I/O or
                // deserialization failure, is converted by mapToError.
                return@withContext Failure(mapToError(t))
            }
        }
    }

    /**
     * Returns the created User. Validation failures are read from a CreateUserResponse body:
     * countryCode is reported as country and reason as the message, taking the first entry of each
     * field list.
     */
    suspend fun emailSignUp(emailSignUpRequest: EmailSignUpRequest): DataResult<User> {
        return withContext(coroutineContext) {
            try {
                val user: User = httpClient.post(Endpoints.SignUpWithEmail) {
                    body = emailSignUpRequest
                }
                return@withContext Success(user)
            } catch (t: Throwable) {
                // Client errors carry field validation messages in the response body
                if (t is ClientRequestException) {
                    return@withContext (t.response.readText().toSerializable(CreateUserResponse.serializer())?.run {
                        Failure(
                            UserValidationError(
                                firstName = firstName?.firstOrNull(),
                                lastName = lastName?.firstOrNull(),
                                email = email?.firstOrNull(),
                                password = password?.firstOrNull(),
                                postalCode = postalCode?.firstOrNull(),
                                country = countryCode?.firstOrNull(),
                                message = reason
                            )
                        )
                    } ?: Failure(NetworkError(t.message))) as DataResult<User>
                }
                return@withContext Failure(mapToError(t))
            }
        }
    }

    /**
     * Same flow as emailLogin, but the request carries an X-Requested-With header. Validation
     * errors report only email and the general message, since no password is involved.
     */
    suspend fun facebookLogin(facebookLoginRequest: FacebookLoginRequest): DataResult<String> {
        return withContext(coroutineContext) {
            try {
                val response: ApiLoginResponse = httpClient.post(Endpoints.FacebookLogin) {
                    body = facebookLoginRequest
                    header("X-Requested-With", "XMLHttpRequest")
                }
                // The let/Elvis expression is the last value of the try block, so it becomes the
                // lambda's result without an explicit return@withContext.
                response.token?.let { Success(it) } ?: Failure(EmptyToken)
            } catch (t: Throwable) {
                // Client errors carry field validation messages in the response body
                if (t is ClientRequestException) {
                    // Parsed the same way as in emailLogin, with the errors list joined or detail
                    // used and NetworkError as the fallback when parsing fails.
                    return@withContext (t.response.readText().toSerializable(ApiLoginResponse.serializer())?.run {
                        Failure(
                            LoginValidationError(
                                email = email?.firstOrNull(),
                                message = errors?.joinToString() ?: detail
                            )
                        )
                    } ?: Failure(NetworkError(t.message))) as DataResult<String>
                }
                Failure(mapToError(t))
            }
        }
    }

    /**
     * Sends the id list as a FollowRequest via PATCH and ignores the response body. Success means
     * only that the call did not throw.
     */
    suspend fun followIssues(ids: List<Int>): DataResult<Unit> {
        return withContext(coroutineContext) {
            try {
                httpClient.patch<HttpResponse>(Endpoints.UserIssues) {
                    body = FollowRequest(ids)
                }
                Success(Unit)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * Same pattern as followIssues, applied to the reward-category endpoint.
     */
    suspend fun followRewardCategories(ids: List<Int>): DataResult<Unit> {
        return withContext(coroutineContext) {
            try {
                httpClient.patch<HttpResponse>(Endpoints.UserRewardCategories) {
                    body = FollowRequest(ids)
                }
                Success(Unit)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * The whole response body is deserialized as a list. A body of a different shape throws and
     * goes to mapToError.
     */
    suspend fun getEnteredRewards(): DataResult<List<EnteredReward>> {
        return withContext(coroutineContext) {
            try {
                val response: List<EnteredReward> =
                    httpClient.get(Endpoints.EnteredRewards)
                Success(response)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * Reads the same Endpoints.UserIssues path that followIssues patches, using GET instead of
     * PATCH.
     */
    suspend fun getFollowedIssues(): DataResult<List<Issue>> {
        return withContext(coroutineContext) {
            try {
                val response: List<Issue> = httpClient.get(Endpoints.UserIssues)
                Success(response)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * GET counterpart of followRewardCategories on the same endpoint.
     */
    suspend fun getFollowedRewardCategories(): DataResult<List<RewardCategory>> {
        return withContext(coroutineContext) {
            try {
                val response: List<RewardCategory> =
                    httpClient.get(Endpoints.UserRewardCategories)
                Success(response)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * Fetches the points for all categories in one request and picks locally the first item whose
     * category id matches. A category that is absent gives 0, so it looks the same as a category
     * with zero points.
     */
    suspend fun getPoints(categoryId: Int): DataResult<Int> {
        return withContext(coroutineContext) {
            try {
                val response: PointsCategoryResponse =
                    httpClient.get(Endpoints.Points)
                // For example, with items [{category.id 3, points 40}], categoryId 3 gives
                // Success(40) and categoryId 5 gives Success(0).
                val category = response.items.firstOrNull { it.category.id == categoryId }
                Success(category?.points ?: 0)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * categoryId is not sent to the server. It is only stored alongside the response in the
     * returned ReferredFriends.
     */
    suspend fun getReferFriends(categoryId: Int): DataResult<ReferredFriends> {
        return withContext(coroutineContext) {
            try {
                val response: ReferredUsersResponse =
                    httpClient.get(Endpoints.ReferredUsers)
                Success(ReferredFriends(categoryId, response))
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * Unwraps the response object and returns only its referralLink string.
     */
    suspend fun getReferralLink(): DataResult<String> {
        return withContext(coroutineContext) {
            try {
                val response: ReferralLinkResponse =
                    httpClient.get(Endpoints.ReferralLink)
                Success(response.referralLink)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * Errors, including a 4xx for an unknown id, go through mapToError. No validation body is
     * parsed here.
     */
    suspend fun getRewardRedemption(rewardRedemptionId: Int): DataResult<RewardRedemption> {
        return withContext(coroutineContext) {
            try {
                // The path is built by Endpoints from the id.
                val response: RewardRedemption = httpClient.get(Endpoints.RewardRedemption(rewardRedemptionId))
                Success(response)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * Returns only the results of this single response, and no further pages are requested. A null
     * results field becomes an empty list.
     */
    suspend fun getRewardRedemptions(): DataResult<List<RewardRedemption>> {
        return withContext(coroutineContext) {
            try {
                val response: Paginated<RewardRedemption> =
                    httpClient.get(Endpoints.RewardRedemptions)
                Success(response.results ?: emptyList())
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * A null unsubscribedMessageTypeIds becomes an empty list, which is the same result as being
     * subscribed to every type.
     */
    suspend fun getUnsubscribedMessageTypeIds(): DataResult<List<Int>> {
        return withContext(coroutineContext) {
            try {
                val response: NotificationsSubscriptionResponse =
                    httpClient.get(Endpoints.NotificationsMessageTypes)
                Success(response.unsubscribedMessageTypeIds ?: emptyList())
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * Fetches the current user. A failure carries only what mapToError produces from the
     * exception.
     */
    suspend fun getUser(): DataResult<User> {
        return withContext(coroutineContext) {
            try {
                val response: User = httpClient.get(Endpoints.User)
                Success(response)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * Sends a POST with no body and ignores the response. Success means only that no exception was
     * thrown.
     */
    suspend fun logout(): DataResult<Unit> {
        return withContext(coroutineContext) {
            try {
                httpClient.post<HttpResponse>(Endpoints.Logout)
                Success(Unit)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * A response that arrives without a thrown exception can still fail: a non-null errors field
     * in the ApiResponse body becomes Failure(NetworkError(errors)).
     */
    suspend fun resetPassword(email: String): DataResult<Unit> {
        return withContext(coroutineContext) {
            try {
                val response: ApiResponse = httpClient.post(Endpoints.ResetPassword) {
                    body = ForgotPasswordRequest(email)
                }
                response.errors?.run {
                    // return@withContext is needed to leave the whole withContext block from
                    // inside run. Without it, execution would continue and Success(Unit) would be
                    // returned.
                    return@withContext Failure(NetworkError(this))
                }
                Success(Unit)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * Fire-and-forget POST whose response body is discarded.
     */
    suspend fun sendEmailConfirmation(): DataResult<Unit> {
        return withContext(coroutineContext) {
            try {
                httpClient.post<HttpResponse>(Endpoints.SendEmailConfirmation)
                Success(Unit)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * Posts the list of unsubscribed type ids to the same endpoint that
     * getUnsubscribedMessageTypeIds reads with GET. Success means only that the call did not
     * throw.
     */
    suspend fun updateNotificationSubscriptions(unsubscribedMessageTypeIds: List<Int>): DataResult<Unit> {
        return withContext(coroutineContext) {
            try {
                httpClient.post<HttpResponse>(Endpoints.NotificationsMessageTypes) {
                    body = NotificationsSubscriptionRequest(unsubscribedMessageTypeIds)
                }
                Success(Unit)
            } catch (t: Throwable) {
                Failure(mapToError(t))
            }
        }
    }

    /**
     * PATCHes the user and returns the User the server sends back. A 4xx body is parsed into
     * UserValidationError exactly as in emailSignUp.
     */
    suspend fun updateUser(updateUserRequest: UpdateUserRequest): DataResult<User> {
        return withContext(coroutineContext) {
            try {
                val response: User = httpClient.patch(Endpoints.User) {
                    body = updateUserRequest
                }
                Success(response)
            } catch (t: Throwable) {
                // Client errors carry field validation messages in the response body
                if (t is ClientRequestException) {
                    // Same field mapping as emailSignUp: first message per field, countryCode as
                    // country, reason as the message, and NetworkError(t.message) when the body
                    // cannot be parsed.
                    return@withContext (t.response.readText().toSerializable(CreateUserResponse.serializer())?.run {
                        Failure(
                            UserValidationError(
                                firstName = firstName?.firstOrNull(),
                                lastName = lastName?.firstOrNull(),
                                email = email?.firstOrNull(),
                                password = password?.firstOrNull(),
                                postalCode = postalCode?.firstOrNull(),
                                country = countryCode?.firstOrNull(),
                                message = reason
                            )
                        )
                    } ?: Failure(NetworkError(t.message))) as DataResult<User>
                }
                return@withContext Failure(mapToError(t))
            }
        }
    }

    /**
     * Runs on the same coroutineContext as the other calls; the request itself is built by
     * validateEmailWithTimeout.
     */
    suspend fun validateEmail(email: String): DataResult<Boolean> {
        return withContext(coroutineContext) {
            // Unlike the other methods there is no try/catch here, so the result of
            // validateEmailWithTimeout is returned as it is and anything it throws reaches the
            // caller.
            validateEmailWithTimeout(email)
        }
    }
}
