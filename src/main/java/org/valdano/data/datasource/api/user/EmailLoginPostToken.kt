package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.datasource.api.user.response.ApiLoginResponse

/**
 * Subclassing TypeBase keeps ApiLoginResponse available as a runtime type token for this call.
 */
class EmailLoginPostToken : TypeBase<ApiLoginResponse>()
