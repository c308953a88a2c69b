package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.datasource.api.user.response.ApiLoginResponse

/**
 * Delegating to typeInfo keeps ApiLoginResponse available as a runtime type token for this call.
 */
class EmailLoginPostToken : TypeInfo by typeInfo<ApiLoginResponse>()
