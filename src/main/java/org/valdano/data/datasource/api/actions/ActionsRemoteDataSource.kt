/*
 * Wraps the backend's action, campaign, call, contact and file endpoints as suspend functions that
 * each switch to the injected coroutine context and turn the outcome into a DataResult. Every
 * method except uploadFileToS3 sends one Ktor request through httpClient; a decoded body becomes
 * Success, and a thrown error becomes a Failure through mapToError unless the method first reads
 * the error body itself to build a more specific failure. Action lists are filtered on the client
 * to the types ActionType.supportedActionTypes returns, so a page can hold fewer items than the
 * limit asked for. The methods keep no mutable state between calls, and uploadFileToS3 takes the
 * AWSS3FileResponse type that requestAWSS3File returns.
 */
package org.valdano.data.datasource.api.actions

import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.features.expectSuccess
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import org.valdano.data.datasource.api.RemoteDataSource
import org.valdano.data.datasource.api.mapToError
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionContactsResponse
import org.valdano.data.model.action.ActionType
import org.valdano.data.model.action.CallStatusError
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.action.request.AWSS3FileRequest
import org.valdano.data.model.action.request.CompleteActionRequest
import org.valdano.data.model.action.request.GetActionsRequest
import org.valdano.data.model.action.response.AWSS3FileResponse
import org.valdano.data.model.action.response.CompleteActionResponse
import org.valdano.data.model.common.Paginated
import org.valdano.data.model.content.ApiErrorResponse
import org.valdano.data.utils.ActionEnterError
import org.valdano.data.utils.ActionError
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.EmailConfirmationRequired
import org.valdano.data.utils.Endpoints
import org.valdano.data.utils.Failure
import org.valdano.data.utils.NetworkError
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger
import org.valdano.data.utils.toSerializable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Holds two HTTP clients and the context every request runs in; the constructor takes them as
 * given and the class never replaces them.
 */
class ActionsRemoteDataSource(
    internal val httpClient: HttpClient,
    internal val awsHttpClient: HttpClient,
    private val coroutineContext: CoroutineContext,
) : RemoteDataSource {

    /**
     * Reads only the first page the server returns. A null ids sends no id filter, and each id
     * becomes its own repeated parameter, e.g. ids [3, 7] gives id=3&id=7. Results are filtered to
     * supported types and then sorted by id ascending.
     */
    suspend fun getActions(
        ids: List<Int>?,
        pointsCategoryId: Int?,
        limit: Int? = null
    ): DataResult<List<Action>> =
        withContext(coroutineContext) {
            return@withContext try {
                val actions = httpClient.get<Paginated<Action>>(Endpoints.Actions) {
                    // Both flags are sent on every call, so callers cannot request inactive or
                    // non-mobile actions through this method.
                    parameter("active", true)
                    parameter("mobile", true)
                    ids?.forEach {
                        parameter("id", it.toString())
                    }
                    pointsCategoryId?.let {
                        parameter("points_category_id", it)
                    }
                    // A null limit, whether passed or defaulted, becomes 60.
                    parameter("limit", limit ?: 60)
                }.results.orEmpty()
                    .filter { ActionType.supportedActionTypes().contains(it.actionType) }
                    .sortedBy { it.id }
                Success(actions)
            } catch (e: Throwable) {
                Failure(e.mapToError())
            }
        }

    /**
     * The offset and limit are fixed, so at most 10 actions for the issue come back and later ones
     * are never fetched.
     */
    suspend fun getActionsInIssue(issueId: Int): DataResult<List<Action>> =
        withContext(coroutineContext) {
            return@withContext try {
                val actions = httpClient.get<Paginated<Action>>(Endpoints.RecommendedActions) {
                    parameter("offset", 0)
                    parameter("limit", 10)
                    // The supported type values go to the server as repeated "type" parameters,
                    // and the client-side filter below still drops any action whose type is not
                    // supported.
                    ActionType.supportedActionTypes().map { it.value }.forEach {
                        parameter("type", it)
                    }
                    parameter("issue", issueId)
                }.results.orEmpty()
                    .filter { ActionType.supportedActionTypes().contains(it.actionType) }
                Success(actions)
            } catch (e: Throwable) {
                Failure(e.mapToError())
            }
        }

    /**
     * Returns the whole Paginated wrapper rather than a list, so callers keep the paging data the
     * server sent.
     */
    suspend fun getActionsPaginated(actionsRequest: GetActionsRequest): DataResult<Paginated<Action>> =
        withContext(coroutineContext) {
            return@withContext try {
                val paginated = httpClient.get<Paginated<Action>>(Endpoints.RecommendedActions) {
                    parameter("offset", actionsRequest.offset)
                    parameter("limit", actionsRequest.limit)
                    // An empty types list falls back to every supported type. An empty list is
                    // never sent as-is, so the server always receives at least one type as long as
                    // some types are supported.
                    actionsRequest.types.ifEmpty {
                        ActionType.supportedActionTypes().map { it.value }
                    }.forEach {
                        parameter("type", it)
                    }
                    // All issue ids go into one comma-separated parameter, e.g. [4, 9] gives
                    // issue=4,9. searchActions instead repeats the parameter. An empty list sends
                    // no issue filter.
                    actionsRequest.issueIds.takeIf { it.isNotEmpty() }?.let {
                        parameter("issue", it.joinToString(","))
                    }
                }.let {
                    // Only results is replaced. Every other field of the page stays as the server
                    // sent it, so those fields can still count actions that this filter removed.
                    it.copy(results = it.results.orEmpty().filter { action ->
                        ActionType.supportedActionTypes().contains(action.actionType)
                    })
                }
                Success(paginated)
            } catch (e: Throwable) {
                Failure(e.mapToError())
            }
        }

    /**
     * Queries the general search endpoint limited to actions, so the types filter goes out as
     * "action_type" rather than "type".
     */
    suspend fun searchActions(actionsRequest: GetActionsRequest): DataResult<Paginated<Action>> =
        withContext(coroutineContext) {
            return@withContext try {
                val paginated = httpClient.get<Paginated<Action>>(Endpoints.Search) {
                    parameter("offset", actionsRequest.offset)
                    parameter("limit", actionsRequest.limit)
                    parameter("types", "action")
                    // Blank text such as "  " sends no q parameter, which leaves the search
                    // filtered only by issue and type.
                    actionsRequest.text.takeIf { it.isNotBlank() }?.let {
                        parameter("q", it)
                    }
                    // Each issue id is a separate parameter, e.g. [4, 9] gives issue=4&issue=9.
                    actionsRequest.issueIds.forEach {
                        parameter("issue", it.toString())
                    }
                    actionsRequest.types.ifEmpty {
                        ActionType.supportedActionTypes().map { it.value }
                    }.forEach {
                        parameter("action_type", it)
                    }
                }.let {
                    it.copy(results = it.results.orEmpty().filter { action ->
                        ActionType.supportedActionTypes().contains(action.actionType)
                    })
                }
                Success(paginated)
            } catch (e: Throwable) {
                Failure(e.mapToError())
            }
        }

    suspend fun completeAction(
        id: Int,
        completeActionRequest: CompleteActionRequest = CompleteActionRequest()
    ): DataResult<CompleteActionResponse> =
        withContext(coroutineContext) {
            return@withContext try {
                // Status codes are handled below, so non-2xx responses must not throw
                val response = httpClient.post<HttpResponse>(Endpoints.CompleteAction(id.toString())) {
                    body = completeActionRequest
                    expectSuccess = false
                }
                // Status mapping: 200 and 201 parse the body, 202 means the user must confirm
                // their email, 304 means the action is already complete, and any other status is
                // read as an API error.
                when (response.status.value) {
                    HttpStatusCode.OK.value, HttpStatusCode.Created.value -> {
                        val body = response.readText()
                        // If the body does not parse, data is null but the call still counts as
                        // Success.
                        Success(CompleteActionResponse(body.toSerializable(CompleteActionResponse.serializer())?.data))
                    }

                    HttpStatusCode.Accepted.value -> {
                        // 202 is a 2xx status, yet it is reported as a Failure so callers can
                        // prompt for email confirmation.
                        Failure(EmailConfirmationRequired)
                    }

                    HttpStatusCode.NotModified.value -> {
                        Logger.w("Action $id was already completed")
                        // A repeat completion is treated as success with no data instead of an
                        // error.
                        Success(CompleteActionResponse(null))
                    }

                    else -> {
                        val body = response.readText()
                        val errorData = body.toSerializable(ApiErrorResponse.serializer())
                        if (errorData != null) {
                            // Uses the server's reason when the error body parses. Otherwise the
                            // result falls back to a generic NetworkError with no detail.
                            Failure(ActionEnterError(errorData.reason))
                        } else Failure(NetworkError(null))
                    }
                }
            } catch (e: Throwable) {
                // Transport errors, or a failure while reading the body, still reach this point
                // despite expectSuccess being false.
                Failure(e.mapToError())
            }
        }

    /**
     * Unlike the action methods, campaigns are neither filtered by type nor sorted. A null ids
     * fetches with no id filter.
     */
    suspend fun getCampaigns(ids: List<Int>?): DataResult<List<Campaign>> =
        withContext(coroutineContext) {
            return@withContext try {
                val campaigns = httpClient.get<Paginated<Campaign>>(Endpoints.Campaigns) {
                    ids?.forEach {
                        parameter("id", it)
                    }
                }.results.orEmpty()
                Success(campaigns)
            } catch (e: Throwable) {
                Failure(e.mapToError())
            }
        }


    /**
     * Leaves expectSuccess at the client default, so a non-2xx reply is handled by the
     * ResponseException branch below. contact_id is sent as a query parameter even though the
     * request is a POST.
     */
    suspend fun startCall(actionId: Int, contactId: Int? = null): DataResult<Unit> =
        withContext(coroutineContext) {
            return@withContext try {
                httpClient.post<HttpResponse>(Endpoints.StartCall(actionId.toString())) {
                    // Ktor refuses a Content-Type header set by hand; the empty form body carries it.
                    body = FormDataContent(Parameters.Empty)
                    contactId?.let {
                        parameter("contact_id", it.toString())
                    }
                }
                Success(Unit)
            } catch (e: ResponseException) {
                // If the error body is not an ApiErrorResponse, reason is null and the failure
                // carries ActionError(null).
                val errorData = e.response.readText().toSerializable(ApiErrorResponse.serializer())
                Logger.w("Error starting call: ${errorData?.reason}")
                Failure(ActionError(errorData?.reason))
            } catch (e: Throwable) {
                Failure(e.mapToError())
            }
        }

    /**
     * Any successful status yields true and the body is ignored, so this method never returns
     * Success(false).
     */
    suspend fun getCallStatus(actionId: Int): DataResult<Boolean> =
        withContext(coroutineContext) {
            return@withContext try {
                httpClient.get<HttpResponse>(Endpoints.CallStatus(actionId.toString()))
                Success(true)
            } catch (e: ResponseException) {
                // The parsed CallStatusError is itself the failure value. A body that does not
                // parse falls back to NetworkError(null).
                val errorData = e.response.readText().toSerializable(CallStatusError.serializer())
                Failure(errorData ?: NetworkError(null))
            } catch (e: Throwable) {
                Failure(e.mapToError())
            }
        }

    suspend fun getContacts(actionId: Int): DataResult<ActionContactsResponse> =
        withContext(coroutineContext) {
            return@withContext try {
                // The response body is decoded straight into ActionContactsResponse, so a body
                // that does not match becomes a Failure through mapToError.
                Success(httpClient.get<ActionContactsResponse>(Endpoints.ActionContacts(actionId.toString())))
            } catch (e: Throwable) {
                Failure(e.mapToError())
            }
        }

    /**
     * Sends the file type's value, the name and the format as query parameters. The response it
     * returns is the second argument uploadFileToS3 takes.
     */
    suspend fun requestAWSS3File(awsS3FileRequest: AWSS3FileRequest): DataResult<AWSS3FileResponse> =
        withContext(coroutineContext) {
            return@withContext try {
                val response = httpClient.get<AWSS3FileResponse>(Endpoints.AWSS3File) {
                    parameter("file_type", awsS3FileRequest.fileType.value)
                    parameter("file_name", awsS3FileRequest.fileName)
                    parameter("file_format", awsS3FileRequest.fileFormat)
                }
                Success(response)
            } catch (e: Throwable) {
                Failure(e.mapToError())
            }
        }

    suspend fun uploadFileToS3(
        awsS3FileRequest: AWSS3FileRequest,
        awsS3FileResponse: AWSS3FileResponse
    ): DataResult<String> = withContext(coroutineContext) {
        // The whole upload is delegated to the helper. It receives this instance, and the call
        // runs inside the injected context like every other request here.
        return@withContext uploadFileToS3Util(this@ActionsRemoteDataSource, awsS3FileRequest, awsS3FileResponse)
    }
}
