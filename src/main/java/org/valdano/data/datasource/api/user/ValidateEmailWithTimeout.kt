/*
 * Checks an email address with the mailboxlayer service and maps the outcome to a DataResult:
 * Success(true) when the response reports it valid, Failure(InvalidEmailError) carrying the
 * service's suggested spelling otherwise, and Success(false) when the lookup times out or throws.
 */
package org.valdano.data.datasource.api.user

import io.ktor.client.request.get
import io.ktor.client.request.parameter

import org.valdano.data.datasource.api.user.response.MailboxlayerResponse
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Endpoints
import org.valdano.data.utils.Failure
import org.valdano.data.utils.InvalidEmailError
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun UserRemoteDataSource.validateEmailWithTimeout(email: String): DataResult<Boolean> =
	try {
		// Yields null when the lookup does not finish within 3 seconds
		withTimeoutOrNull(3000) {
			val response: MailboxlayerResponse = mailboxlayerClient.get(Endpoints.MailboxlayerCheckEmail) {
				parameter("email", email)
			}
			
			if(response.isValid())
				Success(true)
			else
				Failure(InvalidEmailError(response.didYouMean))
		}?:run{
			Logger.i("Mailbox validation timeout")
			Success(false)
		}
	} catch (e: Throwable) {
		// Cancellation is rethrown so coroutine cancellation still propagates instead of turning
		// into Success(false).
		if (e is CancellationException) throw e
		Logger.w(e, "Error executing mailbox validation")
		Success(false)
	}
