/*
 * Delegating to typeInfo keeps ApiLoginResponse as the runtime type token for Facebook login.
 */
package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.datasource.api.user.response.ApiLoginResponse

class FacebookLoginPostToken : TypeInfo by typeInfo<ApiLoginResponse>()
