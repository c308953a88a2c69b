package org.valdano.data.datasource.api

import java.net.UnknownHostException
import java.nio.channels.UnresolvedAddressException

import org.valdano.data.utils.Error
import org.valdano.data.utils.NetworkError
import org.valdano.data.utils.NoInternetError
import org.valdano.data.utils.UnauthorizedError

import qc.e_2
import qc.i0_2

interface RemoteDataSource {

    /**
     * Both DNS-failure types count as no internet. Anything unrecognised becomes NetworkError.
     */
    fun mapToError(t: Throwable): Error {
        return when (t) {
            is UnresolvedAddressException -> NoInternetError
            is UnknownHostException -> NoInternetError
            is i0_2 -> NetworkError(t.message)
            is e_2 -> {
                // A null status code falls through to NetworkError.
                when (t.a().g()?.a) {
                    // HTTP 401 Unauthorized
                    401 -> UnauthorizedError(t.message)
                    else -> NetworkError(t.message)
                }
            }
            else -> NetworkError(t.message)
        }
    }
}
