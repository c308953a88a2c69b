/*
 * Turns failures from Ktor client calls into the app's Error types. Unresolved addresses and
 * unknown hosts become NoInternetError, an HTTP 401 response becomes UnauthorizedError, and
 * everything else becomes NetworkError carrying the exception message. The mapping is a default
 * interface method, and a Throwable extension reuses it through an empty anonymous implementation.
 */
package org.valdano.data.datasource.api

import java.net.UnknownHostException
import java.nio.channels.UnresolvedAddressException

import org.valdano.data.utils.Error
import org.valdano.data.utils.NetworkError
import org.valdano.data.utils.NoInternetError
import org.valdano.data.utils.UnauthorizedError

import io.ktor.client.features.HttpRequestTimeoutException
import io.ktor.client.features.ResponseException

interface RemoteDataSource {

    fun mapToError(t: Throwable): Error {
        // Anything unmatched falls through to NetworkError, and its message may be null.
        return when (t) {
            is UnresolvedAddressException -> NoInternetError
            is UnknownHostException -> NoInternetError
            is HttpRequestTimeoutException -> NetworkError(t.message)
            is ResponseException -> {
                // Reads the numeric status code from the response attached to the exception.
                when (t.response.status.value) {
                    // HTTP 401 Unauthorized
                    401 -> UnauthorizedError(t.message)
                    else -> NetworkError(t.message)
                }
            }
            else -> NetworkError(t.message)
        }
    }
}

/** The same mapping, called as e.mapToError(). */
fun Throwable.mapToError(): Error = object : RemoteDataSource {}.mapToError(this)
